/*
 * MonitorCrash keeps the single implementation in a static field shared by all uploads.
 */
package com.ralnevan.insight;

import java.net.HttpURLConnection;

/** Adds the host's own headers to each upload request. */
public interface CustomRequestHeader {
    void addRequestHeader(HttpURLConnection connection);
}
