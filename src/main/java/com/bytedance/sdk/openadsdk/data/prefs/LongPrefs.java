/*
 * Keeps a single long in a private SharedPreferences file, where the file name and the key both
 * come from UnityPlayerActivity.adjustValue on each call. A missing entry reads as 0.
 */
package com.bytedance.sdk.openadsdk.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayerActivity;

public class LongPrefs {

    private final SharedPreferences prefs;

    public LongPrefs(Context context) {
        this.prefs = context.getSharedPreferences(UnityPlayerActivity.adjustValue(""), Context.MODE_PRIVATE);
    }

    public long getLongValue() {
        return prefs.getLong(UnityPlayerActivity.adjustValue(""), 0);
    }

    public void setLongValue(long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(UnityPlayerActivity.adjustValue(""), value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later getLongValue already sees the new value.
        editor.apply();
    }
}
