/*
 * Immutable value of a preload schedule: a repeat interval in seconds, a repeat count and a phase
 * name, all fixed at construction and only read afterwards.
 */
package com.bykv.vk.openvk.base.media.model.download;

/** How a video is downloaded ahead: every how many seconds, how many times, in which phase. */
public class DownloadInfo {
    private final int intervalSec;
    private final int repeatCount;
    private final String phase;

    public DownloadInfo(int intervalSec, int repeatCount, String phase) {
        this.intervalSec = intervalSec;
        this.repeatCount = repeatCount;
        this.phase = phase;
    }

    public int getIntervalSec() {
        return intervalSec;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public String getPhase() {
        return phase;
    }
}
