/*
 * Zero defaults for request type and mode, inlined into callers as compile-time constants.
 */
package com.mbridge.msdk.setting.net;

/** Request defaults of the app settings (SettingDefaults). */
public class RequestConstants {
    public static final int DEFAULT_REQUEST_TYPE = 0;
    public static final int DEFAULT_REQUEST_MODE = 0;
}
