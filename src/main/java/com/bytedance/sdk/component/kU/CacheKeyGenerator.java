/*
 * Defines the two cache keys an image request needs: one for the decoded image and one for the
 * downloaded bytes, both computed from a CacheKeyRequest.
 */
package com.bytedance.sdk.component.kU;

/** Cache keys of an image request: imageKey for the decoded image (size and format), dataKey for the downloaded bytes. */
public interface CacheKeyGenerator {
    String imageKey(CacheKeyRequest request);

    String dataKey(CacheKeyRequest request);
}
