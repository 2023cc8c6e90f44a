/*
 * Per-tracker holder shared by the sender, the queue and the manager. It reads the upload address,
 * batch size, interval, retry limit and parser from the config on every call, so none are cached.
 * It also keeps host extras, which can be swapped at any time.
 */
package com.mbridge.msdk.tracker;

import android.text.TextUtils;

import org.json.JSONObject;

/** What one tracker's sender works with: its config, database, queue and extras. */
class TrackerContext {
    private final String name;
    private final TrackerConfig config;
    private final TrackEventDao dao;
    private final RequestQueue requestQueue;
    private volatile JSONObject extras = new JSONObject();

    TrackerContext(String name, TrackerConfig config, TrackEventDao dao) {
        this.name = name;
        this.config = config;
        this.dao = dao;
        this.requestQueue = new RequestQueue(this);
    }

    TrackEventDao getDao() { return dao; }
    int getBatchThreshold() { return config.batchSize; }
    int getIntervalMillis() { return config.timeoutMillis; }
    int getMaxRetries() { return config.retryLimit; }
    /**
     * For a tracker named main this yields "[main] ".
     */
    String getLogPrefix() { return "[" + name + "] "; }
    RequestQueue getRequestQueue() { return requestQueue; }
    Uploader getUploader() { return config.uploader; }
    ResponseParser getResponseParser() { return config.responseParser; }
    JSONObject getExtras() { return extras; }
    void setExtras(JSONObject extras) { this.extras = extras == null ? new JSONObject() : extras; }

    String getUrl() {
        // Null when the config has no uploader.
        return config.uploader == null ? null : config.uploader.getEndpoint();
    }

    /** Events can go out once the tracker has an upload address. */
    boolean canSend() {
        // Never returns false: a null or empty address throws IllegalStateException, so callers
        // must be ready to catch it.
        if (TextUtils.isEmpty(getUrl())) throw new IllegalStateException("no upload address");
        return true;
    }
}
