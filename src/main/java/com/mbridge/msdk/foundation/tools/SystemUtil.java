/*
 * Returns one fixed constant through a static accessor; there is no state per instance.
 */
package com.mbridge.msdk.foundation.tools;

/** The SDK's own version, as requests report it. */
public class SystemUtil {
    public static final String SDK_VERSION = "";

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
