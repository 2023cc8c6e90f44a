/*
 * Two lazily cached checks read the character at index 10 of the same configuration string, parse
 * it as a digit and compare it with 2 or with 1.
 */
package com.mbridge.msdk.util;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Flags parsed from one digit of a configuration string and cached after the first successful parse.
 */
public class BuildTypeFlags {
    private static volatile Boolean cachedTypeTwo;
    private static volatile Boolean cachedTypeOne;

    public static boolean isTypeTwo() {
        // A null cache means no successful parse yet; if the string is shorter than 11 characters
        // or that character is not a digit, the exception leaves it null, so the call returns
        // false and the next call tries again.
        if (cachedTypeTwo == null) {
            try {
                String st = String.valueOf(UnityPlayerActivity.adjustValue("").charAt(10));
                cachedTypeTwo = Integer.parseInt(st) == 2;
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
                }
            }
        }
        return cachedTypeTwo != null && cachedTypeTwo;
    }

    public static boolean isTypeOne() {
        if (cachedTypeOne == null) {
            try {
                String st = String.valueOf(UnityPlayerActivity.adjustValue("").charAt(10));
                cachedTypeOne = Integer.parseInt(st) == 1;
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil.e(UnityPlayerActivity.adjustValue(""), "", e);
                }
            }
        }
        return cachedTypeOne != null && cachedTypeOne;
    }
}
