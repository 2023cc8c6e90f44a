/*
 * Registry of the functions expressions may call, filled once in the static block; getMethod
 * throws IllegalArgumentException for an unknown name instead of returning null.
 */
package com.bytedance.adsdk.script;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The functions a template expression may call by name. */
public class Invoker {
    public interface Method {
        Object invoke(JSONObject root, Object[] args);
    }

    private static final Map<String, Method> METHODS = new HashMap<>();

    static {
        // A JSONArray gives its element count, null gives 0, anything else the length of its
        // string form, so length(123) is 3.
        METHODS.put("length", (root, args) -> args[0] instanceof JSONArray ? ((JSONArray) args[0]).length()
                : args[0] == null ? 0 : args[0].toString().length());
        // Both work in doubles, so max(2, 3) returns Double 3.0.
        METHODS.put("max", (root, args) -> Math.max(((Number) args[0]).doubleValue(), ((Number) args[1]).doubleValue()));
        METHODS.put("min", (root, args) -> Math.min(((Number) args[0]).doubleValue(), ((Number) args[1]).doubleValue()));
    }

    public static Method getMethod(String name) {
        Method method = METHODS.get(name);
        if (method == null) {
            throw new IllegalArgumentException("unknown function " + name);
        }
        return method;
    }
}
