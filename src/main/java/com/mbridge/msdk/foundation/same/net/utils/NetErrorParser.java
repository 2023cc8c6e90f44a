/*
 * Turns a request failure into display text: the exception's message, or "network error " plus its
 * code when that message is empty. A null exception gives "".
 */
package com.mbridge.msdk.foundation.same.net.utils;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.exception.NetException;

/** The text a caller shows for a failed request. */
public class NetErrorParser {
    public static String parse(NetException e) {
        if (e == null) return "";
        return TextUtils.isEmpty(e.message) ? "network error " + e.errorCode : e.message;
    }
}
