package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/** A request to load (cache or preload) an ad video. */
public class GNk {
    /** Retries so far. */
    public int mc;
    private final Yhp video;
    private final String dir;
    private final boolean preload;

    public GNk(Yhp video, String dir, boolean preload) {
        this.video = video;
        this.dir = dir;
        this.preload = preload;
    }

    /** Whether the video is loaded ahead of playing. */
    public boolean VN() {
        return preload;
    }

    /** Tracking id of the load; -1: none. */
    public int hMq() {
        return -1;
    }

    public String Yhp() {
        return dir;
    }

    public String Yy() {
        return video != null ? video.hLn() : null;
    }

    public String Ff() {
        return video != null ? video.Pdn() : null;
    }

    /** Whether this request is for the ad's main video (else its second one). */
    public boolean hLn() {
        return true;
    }

    public Yhp kZ() {
        return video;
    }

    public Yhp QWA() {
        return video;
    }
}
