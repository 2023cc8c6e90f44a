/*
 * Lists the two cached content types, each with a file suffix. toString() gives the final suffix,
 * and tempSuffix() puts a fixed prefix before it to name files that are still being written.
 */
package com.bytedance.adsdk.network.http;

import com.unity3d.player.UnityPlayerActivity;

public enum FileType {
    JSON(UnityPlayerActivity.adjustValue("")),
    ZIP(UnityPlayerActivity.adjustValue(""));

    public final String suffix;

    FileType(String suffix) {
        this.suffix = suffix;
    }

    public String tempSuffix() {
        return UnityPlayerActivity.adjustValue("") + suffix;
    }

    @Override
    public String toString() {
        return suffix;
    }
}
