/*
 * Plain value object filled by the host and read when the event is stored and uploaded. Uploader
 * sends its name, type, time and data. TrackEventRecord copies its plain and customized flags into
 * its ready and closed state.
 */
package com.mbridge.msdk.tracker;

import org.json.JSONObject;

/**
 * One event to upload. Its priority is also read as channel and set as event code, its label read as content and set as
 * report address.
 */
public class TrackEvent {
    private final String name;
    private long id;
    private int type;
    /**
     * Defaults to the moment the object is made, so an event reported later still carries its
     * creation time unless setTime overrides it.
     */
    private long time = System.currentTimeMillis();
    private JSONObject data = new JSONObject();
    private int priority;
    private String label = "";
    private boolean plain = true;
    private boolean customized;
    private int state;
    private long lifetime = 604800000L;

    public TrackEvent(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setId(long id) { this.id = id; }
    public long getId() { return id; }
    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setTime(long time) { this.time = time; }
    public long getTime() { return time; }
    /**
     * Null is replaced with an empty object so that Uploader always has data to put into the JSON.
     */
    public void setData(JSONObject data) { this.data = data == null ? new JSONObject() : data; }
    public JSONObject getData() { return data; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setEventCode(int code) { this.priority = code; }
    public int getChannel() { return priority; }
    /**
     * Null becomes the empty string, and setReportUrl goes through here, so a null address is
     * stored as empty too.
     */
    public void setLabel(String label) { this.label = label == null ? "" : label; }
    public void setReportUrl(String url) { setLabel(url); }
    public String getContent() { return label; }
    public boolean isPlain() { return plain; }
    public boolean isCustomized() { return customized; }
    /** 1: send at once. */
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public long getLifetime() { return lifetime; }
}
