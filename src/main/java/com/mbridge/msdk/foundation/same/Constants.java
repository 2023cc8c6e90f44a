/*
 * Holds the default module-list strings as compile-time constants, so their values are copied into
 * the classes that use them.
 */
package com.mbridge.msdk.foundation.same;

/** Defaults of the app settings (SettingDefaults): the module lists, empty until the server names some. */
public class Constants {
    public static final String DEFAULT_PRIMARY_MODULES = "";
    public static final String DEFAULT_SECONDARY_MODULES = "";
    public static final String DEFAULT_SHARED_MODULES = "";
    public static final String DEFAULT_EXTRA_MODULES = "";
}
