/*
 * Copies a JSONArray into a list of strings. A null array gives an empty list, and non-string
 * elements become their text, so 5 becomes "5".
 */
package com.mbridge.msdk.foundation.tools;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** JSON helpers of the settings. */
public class JsonUtil {
    public static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
