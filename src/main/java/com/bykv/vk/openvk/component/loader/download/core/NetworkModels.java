/*
 * Holder of small value types used by the network loader, itself not instantiable; Header is an
 * immutable name and value pair for one response field.
 */
package com.bykv.vk.openvk.component.loader.download.core;

/**
 * Values that the network loader hands around.
 */
public final class NetworkModels {

    private NetworkModels() {
    }

    /**
     * One header field of a response.
     */
    public static final class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
