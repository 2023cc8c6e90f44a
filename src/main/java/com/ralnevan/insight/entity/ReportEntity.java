/*
 * Holds one report's JSON for the upload queue. The object is shared, not copied, so later edits
 * appear in the batch body.
 */
package com.ralnevan.insight.entity;

import org.json.JSONObject;

/** One report for the batched upload queue. */
public final class ReportEntity {
    private final JSONObject json;

    public ReportEntity(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
