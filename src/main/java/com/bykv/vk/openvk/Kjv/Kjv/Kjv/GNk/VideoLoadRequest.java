/*
 * Pairs a VideoInfo with a cache directory and a preload flag, and reads the video's hash and
 * address through it.
 */
package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/** A request to load (cache or preload) an ad video. */
public class VideoLoadRequest {
    /** Retries so far. */
    public int retryCount;
    /**
     * retryCount starts at 0 and can be changed only from outside, since it is public and not
     * final.
     */
    private final VideoInfo video;
    private final String dir;
    private final boolean preload;

    public VideoLoadRequest(VideoInfo video, String dir, boolean preload) {
        this.video = video;
        this.dir = dir;
        this.preload = preload;
    }

    /** Whether the video is loaded ahead of playing. */
    public boolean isPreload() {
        return preload;
    }

    /** Tracking id of the load; -1: none. */
    public int getTrackingId() {
        return -1;
    }

    public String getCacheDir() {
        return dir;
    }

    public String getFileHash() {
        // Null when the request has no video; the same holds for getUrl.
        return video != null ? video.getFileHash() : null;
    }

    public String getUrl() {
        return video != null ? video.getUrl() : null;
    }

    /** Whether this request is for the ad's main video (else its second one). */
    public boolean isMainVideo() {
        return true;
    }

    /**
     * kZ and QWA both return the same video given to the constructor.
     */
    public VideoInfo kZ() {
        return video;
    }

    public VideoInfo QWA() {
        return video;
    }
}
