package com.mbridge.msdk.tracker;

import org.json.JSONObject;

/**
 * One event to upload. Its properties are read under several names: type = mode = event type, time = duration,
 * data = attributes = event data, priority = channel = event code, label = content = report address.
 */
public class TrackEvent {
    private final String name;
    private long id;
    private int type;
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
    public String getTarget() { return name; }
    public void setId(long id) { this.id = id; }
    public long getId() { return id; }
    public void setType(int type) { this.type = type; }
    public void setEventType(int type) { this.type = type; }
    public int getMode() { return type; }
    public void setTime(long time) { this.time = time; }
    public long getDuration() { return time; }
    public void setData(JSONObject data) { this.data = data == null ? new JSONObject() : data; }
    public void setEventData(JSONObject data) { setData(data); }
    public JSONObject getAttributes() { return data; }
    public void setPriority(int priority) { this.priority = priority; }
    public void setEventCode(int code) { this.priority = code; }
    public int getChannel() { return priority; }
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
