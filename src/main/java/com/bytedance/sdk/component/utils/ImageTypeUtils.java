/*
 * Detects image formats from the magic bytes at the start of the data; null or too short data
 * matches nothing.
 */
package com.bytedance.sdk.component.utils;

/** Image formats by their first bytes. */
public class ImageTypeUtils {
    public static boolean isGif(byte[] data) {
        return starts(data, 'G', 'I', 'F', '8');
    }

    /** PNG, JPEG, WebP or BMP: formats that decode to a bitmap. */
    public static boolean isBitmap(byte[] data) {
        // WebP needs "RIFF" at offset 0 and "WEBP" at offsets 8 to 11, so other RIFF files such as
        // audio do not count.
        return starts(data, 0x89, 'P', 'N', 'G') || starts(data, 0xFF, 0xD8, 0xFF) || starts(data, 'B', 'M')
                || starts(data, 'R', 'I', 'F', 'F') && data.length >= 12 && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P';
    }

    private static boolean starts(byte[] data, int... head) {
        if (data == null || data.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            // Masking with 0xFF compares bytes as 0 to 255, so the byte 0x89 matches 137 rather
            // than -119.
            if ((data[i] & 0xFF) != head[i]) {
                return false;
            }
        }
        return true;
    }
}
