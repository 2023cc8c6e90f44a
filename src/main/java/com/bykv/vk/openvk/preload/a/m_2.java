package com.bykv.vk.openvk.preload.a;

/**
 * JSON text that does not follow the syntax.
 */
public final class m_2 extends RuntimeException {

    public m_2(String message) {
        super(message);
    }
}
