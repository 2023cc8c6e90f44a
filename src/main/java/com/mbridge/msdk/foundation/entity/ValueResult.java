/*
 * A mutable pair of an int status and a string value; status starts at 0 and value at null until
 * they are set.
 */
package com.mbridge.msdk.foundation.entity;

/** A looked-up value and whether it was found. */
public class ValueResult {
    private int status;
    private String value;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
