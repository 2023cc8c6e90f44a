/*
 * Puts one value into a JSONObject without throwing. A JSONException is logged with the key's
 * name, and the key is left unset.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    public static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            LogUtil.error("JsonUtils.put " + name, e);
        }
    }
}
