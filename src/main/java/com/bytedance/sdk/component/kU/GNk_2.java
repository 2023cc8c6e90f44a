package com.bytedance.sdk.component.kU;

import java.io.InputStream;

/** A disk cache of bytes by key. */
public interface GNk_2 {
    InputStream Kjv(String key);

    /** The bytes under the key, or null. */
    Object Kjv(Object key);

    boolean Kjv(String key, byte[] data);

    boolean Yhp(Object key);
}
