/*
 * Removes, in place, the top-level keys whose value is JSON null or the empty string. Nested
 * objects and arrays stay as they are, even when empty.
 */
package com.ralnevan.insight.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Drops the empty values of a report before upload. */
public final class EntityFilter {
    public static void filter(JSONObject json) {
        // Keys are gathered first and removed after the loop, because removing while iterating
        // json.keys() can break the iterator.
        List<String> empty = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL || "".equals(value)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }
}
