/*
 * Holds the MIME types a media file must have to be played, and the score parseMediaFiles uses to
 * pick the best of several files. Size and aspect errors are relative and subtracted; a small mp4
 * bonus and a bitrate bonus are added.
 */
package com.bytedance.sdk.openadsdk.core.hLn.GNk;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/** Media files of a video ad: the types the player plays, and how well a file fits the requested size. */
public class VastMediaFile {
    public static final Collection<String> VIDEO_TYPES = new HashSet<>(Arrays.asList("video/mp4", "video/3gpp", "video/webm"));

    /**
     * Score of a media file: the closer its width to the requested size and its aspect ratio to the requested factor,
     * the higher; mp4 is preferred a little, and at equal fit the higher bitrate.
     */
    public static double score(int requestedSize, double requestedFactor, int width, int height, int bitrate, String type) {
        // A requested size of 0 or a factor of 0 or less drops that term. Negative bitrates count
        // as 0. Example, requestedSize 1280, factor 16/9: an mp4 of 1280x720 at 1,000,000 scores 0
        // + 0 + 0.05 + 0.1 = 0.15.
        double aspect = width / (double) height;
        double aspectDelta = requestedFactor > 0 ? Math.abs(aspect - requestedFactor) / requestedFactor : 0;
        double sizeDelta = requestedSize > 0 ? Math.abs(width - requestedSize) / (double) requestedSize : 0;
        double score = -(aspectDelta + sizeDelta);
        if ("video/mp4".equals(type)) {
            score += 0.05;
        }
        return score + Math.max(bitrate, 0) / 1.0e7;
    }
}
