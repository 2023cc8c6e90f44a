/*
 * Turns a string into an uppercase hex digest; DownloadTask uses it to derive cache keys from
 * source URLs. One MessageDigest, with its algorithm named by adjustValue, is created at class
 * load and shared. hashHex locks the class around digest() because the instance holds state, and
 * digest() resets it for the next call. If the algorithm is unavailable, or the input is empty,
 * hashHex returns the adjustValue fallback instead.
 */
package com.bykv.vk.openvk.hash;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayerActivity;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final MessageDigest digest = createDigest();

    private HashUtils() {

    }

    public static String hashHex(String url) {
        if (digest != null && !TextUtils.isEmpty(url)) {
            byte[] bytes = url.getBytes(Charset.forName(UnityPlayerActivity.adjustValue("")));
            byte[] result;
            synchronized (HashUtils.class) {
                result = digest.digest(bytes);
            }
            return toHex(result);
        }
        return UnityPlayerActivity.adjustValue("");
    }

    public static String toHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Two characters per byte: 0x3C becomes "3C". For a negative byte such as -1, masking
        // gives 0xF0 >> 4 = 15 and then 15, so "FF".
        char[] chars = new char[data.length << 1];
        int index = 0;
        for (byte b : data) {
            chars[index++] = hexDigits[(b & 0xF0) >> 4];
            chars[index++] = hexDigits[(b & 0xF)];
        }
        return new String(chars);
    }

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(UnityPlayerActivity.adjustValue(""));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
