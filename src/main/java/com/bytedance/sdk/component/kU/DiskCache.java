/*
 * Describes a byte cache by key, with a raw stream read, a whole-value read, a write that reports
 * success, and a presence check.
 */
package com.bytedance.sdk.component.kU;

import java.io.InputStream;

/** A disk cache of bytes by key. */
public interface DiskCache {
    InputStream getInputStream(String key);

    /** The bytes under the key, or null. */
    Object get(Object key);

    boolean put(String key, byte[] data);

    boolean contains(Object key);
}
