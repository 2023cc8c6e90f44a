/*
 * Holds a name with a count, parsed from a JSON array into a map indexed by each object's "key"
 * string.
 */
package com.mbridge.msdk.videocommon.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A named count of the video settings, by key. */
public class UnitEntity {
    private final String name;
    private final int count;

    public UnitEntity(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public static Map<String, UnitEntity> parseMap(JSONArray array) {
        // Null input gives null, not an empty map; an empty array gives an empty map.
        if (array == null) return null;
        Map<String, UnitEntity> map = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // A later object with the same key replaces the earlier one, and a missing count reads
            // as 0.
            if (o != null) map.put(o.optString("key"), new UnitEntity(o.optString("name"), o.optInt("count")));
        }
        return map;
    }
}
