package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** An event of a template widget: its action, with the parameters resolved against the template data. */
public class enB {
    private final Kjv action;
    private final JSONObject data;

    private enB(Kjv action, JSONObject data) {
        this.action = action;
        this.data = data;
    }

    /** Reads {tag, name, type, target, params}; null without a structure. */
    public static enB Kjv(JSONObject structure, JSONObject data) {
        if (structure == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        JSONObject raw = structure.optJSONObject("params");
        if (raw != null) {
            for (Iterator<String> it = raw.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, ExpressionResolver.evaluate(raw.optString(key), data));
            }
        }
        return new enB(new Kjv(structure.optString("tag"), structure.optString("name"), structure.optString("type"),
                structure.optString("target"), params), data);
    }

    public Kjv Kjv() {
        return action;
    }

    /** The template data the event was read with. */
    public JSONObject Yhp() {
        return data;
    }

    public static class Kjv {
        private final String tag, name, type, target;
        private final Map<String, String> params;

        Kjv(String tag, String name, String type, String target, Map<String, String> params) {
            this.tag = tag;
            this.name = name;
            this.type = type;
            this.target = target;
            this.params = params;
        }

        public String Kjv() {
            return tag;
        }

        public String Yhp() {
            return name;
        }

        public String kU() {
            return type;
        }

        public String mc() {
            return target;
        }

        public Map<String, String> GNk() {
            return params;
        }
    }
}
