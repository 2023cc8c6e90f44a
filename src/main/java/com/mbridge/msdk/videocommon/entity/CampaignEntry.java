/*
 * Holds one integer key/value pair with an optional JSON object, parsed from a JSON array of
 * objects.
 */
package com.mbridge.msdk.videocommon.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One entry of a unit's campaign list: a key, a value and optional extra data. */
public class CampaignEntry {
    private final int key;
    private final int value;
    private final JSONObject extra;

    public CampaignEntry(int key, int value, JSONObject extra) {
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    public int getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public static List<CampaignEntry> parseList(JSONArray array) {
        // A null array gives null, while an empty array gives an empty list, so callers must tell
        // the two apart.
        if (array == null) return null;
        List<CampaignEntry> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Elements that are not JSON objects are skipped. A missing key or value reads as 0
            // and a missing extra as null, so {"key":3} gives key 3, value 0 and extra null.
            if (o != null) list.add(new CampaignEntry(o.optInt("key"), o.optInt("value"), o.optJSONObject("extra")));
        }
        return list;
    }
}
