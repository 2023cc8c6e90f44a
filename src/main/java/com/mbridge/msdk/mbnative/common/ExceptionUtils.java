/*
 * Turns an exception's full stack trace into a String by printing it into an in-memory writer. A
 * null exception yields the fixed value from adjustValue instead.
 */
package com.mbridge.msdk.mbnative.common;

import com.unity3d.player.UnityPlayerActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {
    public static String getStackTrace(Exception ex) {
        String errorStack;
        if (ex != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            ex.printStackTrace(printWriter);
            errorStack = stringWriter.toString();
        } else {
            errorStack = UnityPlayerActivity.adjustValue("");
        }
        return errorStack;
    }
}
