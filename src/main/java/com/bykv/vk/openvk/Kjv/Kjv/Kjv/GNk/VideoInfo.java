/*
 * Reads one ad video's fields on demand from the JSON it wraps; nothing is parsed or cached up
 * front, so each getter sees the object's current content.
 */
package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

import org.json.JSONObject;

/** A video of an ad: size, length and address, read from the ad JSON. */
public class VideoInfo {
    private final JSONObject json;

    public VideoInfo(JSONObject json) {
        this.json = json;
    }

    public int getWidth() {
        return json.optInt("width");
    }

    public int getHeight() {
        return json.optInt("height");
    }

    /** Length in whole seconds. */
    public int getDuration() {
        // Truncates the exact length: 12.9 seconds gives 12.
        return (int) getExactDuration();
    }

    public long getSize() {
        return json.optLong("size");
    }

    /** Length in seconds. */
    public double getExactDuration() {
        return json.optDouble("duration", 0);
    }

    /** Address of the video. */
    public String getUrl() {
        // Gives an empty string, not null, when the key is missing; the int and long getters give
        // 0 in that case.
        return json.optString("url");
    }

    public long kU() {
        return getSize();
    }

    /** Hash of the file, its cache name. */
    public String getFileHash() {
        return json.optString("file_hash");
    }
}
