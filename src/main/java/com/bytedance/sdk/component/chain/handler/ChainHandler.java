/*
 * Contract of one step in the image-loading chain: getTag names the step, and process receives the
 * request, the image engine and the chain.
 */
package com.bytedance.sdk.component.chain.handler;

import com.bytedance.sdk.component.image.ImageEngine;
import com.bytedance.sdk.component.image.chain.request.LoadRequest;
import com.bytedance.sdk.component.image.chain.request.RequestChain;

/** A step of the request chain; false holds the request back. */
public interface ChainHandler {
    String getTag();

    boolean process(LoadRequest request, ImageEngine engine, RequestChain chain);
}
