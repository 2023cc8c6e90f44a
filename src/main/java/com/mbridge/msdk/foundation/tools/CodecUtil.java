package com.mbridge.msdk.foundation.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reads back values that the server sends encoded (Base64, as EncodeUtil writes them); "" when not decodable. */
public class CodecUtil {
    public static String decode(String s) {
        if (s == null || s.isEmpty()) return "";
        // Null and empty input return "" before decoding. A malformed string makes Base64.decode
        // throw IllegalArgumentException, which is caught here. Example: "aGk=" gives "hi".
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
