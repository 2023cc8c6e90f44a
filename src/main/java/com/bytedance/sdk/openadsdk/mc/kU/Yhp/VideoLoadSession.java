/*
 * A fixed record of one video load session, built once by the constructor and read back through
 * the getters: its start, its id, an int state, the VideoLoadRequest and the QWA ad. The nested
 * StepResult is a separate mutable holder. Its fields are public and assigned directly, and its
 * getters only read them back, so a field never assigned reads as 0, false or null.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Yhp;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoLoadRequest;
import com.bykv.vk.openvk.base.media.model.download.DownloadInfo;
import com.bytedance.sdk.openadsdk.core.model.QWA;

/** One video load session: when it started, its id, cached state, request and ad. */
public class VideoLoadSession {
    private final long start;
    private final String sessionId;
    private final int state;
    private final VideoLoadRequest request;
    private final QWA ad;

    /**
     * No argument is checked; a null id, request or ad is stored as it is and returned by its
     * getter.
     */
    public VideoLoadSession(long start, String sessionId, int state, VideoLoadRequest request, QWA ad) {
        this.start = start;
        this.sessionId = sessionId;
        this.state = state;
        this.request = request;
        this.ad = ad;
    }

    public long Kjv() {
        return start;
    }

    public String Yhp() {
        return sessionId;
    }

    public int GNk() {
        return state;
    }

    public VideoLoadRequest mc() {
        return request;
    }

    public QWA kU() {
        return ad;
    }

    /** What a step of the session reports. */
    public static class StepResult {
        /**
         * time, start and duration are separate longs and nothing ties duration to start, so each
         * must be assigned on its own.
         */
        public long time;
        public long start;
        public long duration;
        public int code;
        public int status;
        public int bytes;
        public int endStatus;
        public int resultCode;
        public String message;
        /**
         * ok and fromCache start as false, so a result never marked reads as not ok and not from
         * the cache.
         */
        public boolean ok;
        public boolean fromCache;
        public DownloadInfo config;

        public long Kjv() {
            return time;
        }

        public long Yhp() {
            return start;
        }

        public long GNk() {
            return duration;
        }

        public int mc() {
            return code;
        }

        public int kU() {
            return status;
        }

        public int Pdn() {
            return bytes;
        }

        public int VN() {
            return endStatus;
        }

        public int fWG() {
            return resultCode;
        }

        public String enB() {
            return message;
        }

        public boolean RDh() {
            return ok;
        }

        public boolean hLn() {
            return fromCache;
        }

        public DownloadInfo SI() {
            return config;
        }
    }
}
