/*
 * A null input gives "". Otherwise the result is the UTF-8 bytes as one line of Base64, which
 * CodecUtil.decode reverses; "hi" gives "aGk=".
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a parameter value for transport (Base64, no line breaks). */
public class EncodeUtil {
    public static String encode(String s) {
        if (s == null) return "";
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
