/*
 * Keeps SDK-wide values in mutable static fields; the two script addresses stay empty until
 * settings assign them.
 */
package com.mbridge.msdk;

/** SDK-wide constants: the debug switch and the measurement script addresses that settings fill in. */
public class MBridgeConstans {
    public static boolean DEBUG = false;
    public static String OMID_JS_SERVICE_URL = "";
    public static String OMID_JS_H5_URL = "";
}
