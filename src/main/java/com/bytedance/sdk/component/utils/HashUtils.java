/*
 * Forwards text hashing to the SDK's hash library and returns its hex string.
 */
package com.bytedance.sdk.component.utils;

public class HashUtils {
    /** The hex digest of a text, as the SDK's hash helper gives it. */
    public static String hash(String text) {
        return com.bykv.vk.openvk.hash.HashUtils.hashHex(text);
    }
}
