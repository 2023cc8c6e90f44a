/*
 * Small string checks built on TextUtils, where a null string and an empty one count the same.
 */
package com.mbridge.msdk.foundation.tools;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isValid(String s) {
        // The literal text "null" is also rejected; the comparison is case-sensitive, so "NULL"
        // still passes.
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }
}
