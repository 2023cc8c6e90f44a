/*
 * Opens HttpURLConnection objects through one shared instance, tagging the calling thread for
 * traffic statistics while the connection object is made.
 */
package com.google.android.gms.internal.ads;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens HTTP connections for the ad code. */
public final class zb3 {
    private static final zb3 INSTANCE = new zb3();

    public static zb3 d() {
        return INSTANCE;
    }

    /** Opens a connection to the URL, counted under the traffic-stats tag; a negative timeout keeps the defaults. */
    HttpURLConnection o(no0 url, int trafficTag, int timeoutMs) throws IOException {
        // The finally block clears the thread tag even when the URL is malformed or the cast
        // fails, so the tag never stays on the thread for later work.
        TrafficStats.setThreadStatsTag(trafficTag);
        try {
            // A URL whose connection is not an HttpURLConnection makes this cast throw
            // ClassCastException.
            HttpURLConnection connection = (HttpURLConnection) new URL(url.a).openConnection();
            // A timeout of 0 is applied too, and for HttpURLConnection it means no limit; -1 keeps
            // the defaults, and 5000 sets both the connect and read timeouts to five seconds.
            if (timeoutMs >= 0) {
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
            }
            return connection;
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }
}
