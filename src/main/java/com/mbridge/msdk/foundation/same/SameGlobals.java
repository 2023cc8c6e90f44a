/*
 * Two mutable public static strings, readable and writable from anywhere.
 */
package com.mbridge.msdk.foundation.same;

/** The running session's id and the channel id that events carry. */
public class SameGlobals {
    public static String sessionId = "";
    public static String channelId = "";
}
