/*
 * Wraps one event with the upload bookkeeping that the sender and database keep. Several setters
 * write the same field, so a later call through any alias overwrites an earlier one made through
 * another. For example, setRetryCount(2) followed by setAttempts(3) leaves getRetryCount at 3.
 */
package com.mbridge.msdk.tracker;

/**
 * A stored event with its upload state. Names used for the same property: status = state = report count,
 * retry count = attempts, deadline = next report time = next retry time, result = sent-to = group name,
 * ready = sent, closed = in progress.
 */
public class TrackEventRecord {
    private final TrackEvent event;
    private int status;
    private int retryCount;
    private long deadline;
    private String result = "";
    private boolean ready;
    private boolean closed;

    public TrackEventRecord(TrackEvent event) {
        this.event = event;
        // A new record starts as sent when its event is plain, which is the event's default. It
        // starts as in progress when the event is customized, which defaults to false.
        this.ready = event.isPlain();
        this.closed = event.isCustomized();
    }

    public TrackEvent getEvent() { return event; }
    /**
     * The numeric event id as text; it stays "0" until setId gives the event an id.
     */
    public String getId() { return String.valueOf(event.getId()); }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public void setState(int state) { this.status = state; }
    public void setReportCount(int count) { this.status = count; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int count) { this.retryCount = count; }
    public int getAttempts() { return retryCount; }
    public void setAttempts(int attempts) { this.retryCount = attempts; }
    public long getDeadline() { return deadline; }
    public void setDeadline(long deadline) { this.deadline = deadline; }
    public void setNextReportTime(long time) { this.deadline = time; }
    public long getNextRetryTime() { return deadline; }
    public String getResult() { return result; }
    public void setSentTo(String sentTo) { this.result = sentTo; }
    public void setGroupName(String name) { this.result = name; }
    public boolean isSent() { return ready; }
    public void setReady(boolean ready) { this.ready = ready; }
    public boolean isInProgress() { return closed; }
    public void setClosed(boolean closed) { this.closed = closed; }
}
