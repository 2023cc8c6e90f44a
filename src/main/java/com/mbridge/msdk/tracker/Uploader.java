/*
 * Holds the upload address and turns a batch into form params. Each extra becomes a string entry,
 * and the events become one JSON array under "events", with the name, type, time, data and retry
 * count of each event.
 */
package com.mbridge.msdk.tracker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Where a tracker uploads, and the form it sends: the host's extras plus the batch's events as JSON. */
public class Uploader {
    private final String endpoint;

    public Uploader(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public Map<String, String> buildParams(String url, List<TrackEventRecord> events, JSONObject extras) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (Iterator<String> it = extras.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString turns numbers and nested objects into text, so every value reaches the
                // form as a string.
                params.put(key, extras.optString(key));
            }
        }
        JSONArray array = new JSONArray();
        for (TrackEventRecord record : events) {
            TrackEvent event = record.getEvent();
            JSONObject o = new JSONObject();
            o.put("name", event.getName());
            o.put("type", event.getType());
            o.put("time", event.getTime());
            o.put("data", event.getData());
            o.put("retry", record.getRetryCount());
            array.put(o);
        }
        // Put last, so an extra that is also named "events" is overwritten by the batch. For
        // example, extras {"app":"1"} and two records give two entries: app, and an events array
        // of two objects.
        params.put("events", array.toString());
        return params;
    }
}
