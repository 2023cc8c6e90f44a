package com.bytedance.sdk.openadsdk.core.hLn.Yhp;

/** A tracker: a URL the player calls when an event of the video ad happens. */
public class GNk {
    private final String url;

    private GNk(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Kjv {
        private final String url;

        public Kjv(String url) {
            this.url = url;
        }

        public GNk Kjv() {
            return new GNk(url);
        }
    }
}
