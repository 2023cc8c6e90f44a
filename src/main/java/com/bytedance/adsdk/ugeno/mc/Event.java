/*
 * Builds an event from its JSON structure: tag, name, type and target are read with optString, so
 * a missing one becomes "", and each params value is resolved through ExpressionResolver.evaluate
 * against the data. The data stays on the event so handlers can pass it to their listener, as
 * ProgressHandler does.
 */
package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** An event of a template widget: its action, with the parameters resolved against the template data. */
public class Event {
    private final Info info;
    private final JSONObject data;

    private Event(Info info, JSONObject data) {
        this.info = info;
        this.data = data;
    }

    /** Reads {tag, name, type, target, params}; null without a structure. */
    public static Event parse(JSONObject structure, JSONObject data) {
        if (structure == null) {
            return null;
        }
        // A structure without params still gets an empty map, never null.
        Map<String, String> params = new HashMap<>();
        // optJSONObject gives null when params is absent or not an object.
        JSONObject raw = structure.optJSONObject("params");
        if (raw != null) {
            for (Iterator<String> it = raw.keys(); it.hasNext(); ) {
                String key = it.next();
                // Keys are visited in the iterator's order; each value is read as a string before
                // being resolved.
                params.put(key, ExpressionResolver.evaluate(raw.optString(key), data));
            }
        }
        return new Event(new Info(structure.optString("tag"), structure.optString("name"), structure.optString("type"),
                structure.optString("target"), params), data);
    }

    public Info getInfo() {
        return info;
    }

    /** The template data the event was read with. */
    public JSONObject getData() {
        return data;
    }

    public static class Info {
        /**
         * Info keeps the params map it was given, not a copy, so getParams returns that same
         * mutable map.
         */
        private final String tag, name, type, target;
        private final Map<String, String> params;

        Info(String tag, String name, String type, String target, Map<String, String> params) {
            this.tag = tag;
            this.name = name;
            this.type = type;
            this.target = target;
            this.params = params;
        }

        public String getTag() {
            return tag;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
