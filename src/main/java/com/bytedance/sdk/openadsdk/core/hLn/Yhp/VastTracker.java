/*
 * Immutable wrapper for one tracker URL; the constructor is private, so instances are made only
 * through the nested Builder.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Yhp;

/** A tracker: a URL the player calls when an event of the video ad happens. */
public class VastTracker {
    private final String url;

    private VastTracker(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * Each call makes a new tracker with the same URL; the URL is not checked.
         */
        public VastTracker build() {
            return new VastTracker(url);
        }
    }
}
