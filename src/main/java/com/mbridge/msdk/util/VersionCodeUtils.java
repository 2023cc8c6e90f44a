/*
 * Derives an adjusted integer version code from a base code and a version name. Names with one
 * particular prefix and more than 16 characters supply the code directly from four of their
 * characters; names found in a fixed table of exact names and prefixes add start * 100 + middle to
 * the base; every other name, an empty one or a parse failure returns the base unchanged.
 * getAlternateVersionCode adds a flat 900 instead.
 */
package com.mbridge.msdk.util;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayerActivity;

public class VersionCodeUtils {
    public static int computeVersionCode(int versionCode, String versionName) {
        try {
            // A null or empty name skips every lookup and returns the base as given.
            if (TextUtils.isEmpty(versionName)) {
                return versionCode;
            } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))
                    && versionName.length() > 16) {
                // The length check keeps substring(11, 15) in bounds; those four characters must
                // form an integer, else the NumberFormatException is caught below and the base is
                // returned. This path replaces the base rather than adding to it.
                return Integer.parseInt(versionName.substring(11, 15));
            } else {
                // Each branch below picks a (start, middle) pair; start selects a band of hundreds
                // and middle a step within it.
                int start = 0;
                int middle = 0;
                // Branches are tested top to bottom and the first match wins, so moving a
                // startsWith test above an equals test can change which pair a name receives.
                if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 1;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 2;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 3;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))
                        || versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 4;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 5;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 6;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 7;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 8;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 9;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 10;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 11;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 12;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 13;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 14;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 15;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 16;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 6;
                    middle = 17;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    // Here start moves to 7 and middle restarts at 1; the 8 band begins the same
                    // way further down.
                    start = 7;
                    middle = 1;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 2;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))
                        || versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 3;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 4;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 5;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 6;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 7;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 8;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 9;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 7;
                    middle = 10;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 1;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 2;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 3;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 4;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 5;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 6;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 7;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue("")) ||
                        versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 8;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 9;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 10;
                } else if (versionName.equals(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 11;
                } else if (versionName.startsWith(UnityPlayerActivity.adjustValue(""))) {
                    start = 8;
                    middle = 12;
                } else {
                    return versionCode;
                }
                // Offsets run 601 to 617, 701 to 710 and 801 to 812, so the bands never overlap;
                // for example a base of 50 with start 8 and middle 12 gives 50 + 800 + 12 = 862.
                // The int addition wraps silently if the base is near Integer.MAX_VALUE.
                versionCode = versionCode + start * 100 + middle;
                return versionCode;
            }
        } catch (Exception e) {
            // versionCode is only modified on the line just before its return, so after an
            // exception it still holds the caller's base, which the fall-through return hands
            // back.
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * A base of 120 gives 1020 whatever the name is.
     */
    public static int getAlternateVersionCode(int versionCode, String versionName) {
        versionCode = versionCode + 900;
        return versionCode;
    }
}
