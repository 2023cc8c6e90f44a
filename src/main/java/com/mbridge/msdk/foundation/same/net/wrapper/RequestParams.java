/*
 * Collects request parameters as ordered key/value strings and serializes them three ways: a
 * URL-encoded string joined with ampersands, a JSONObject with encoded keys and values, and
 * toString's key=value form. Both maps are LinkedHashMaps, so output follows insertion order.
 * Putting an existing key again replaces its value but keeps its first position. removeParam
 * clears a key from the CookieEntry map as well, and only toJsonObject and toString emit that
 * map's entries, as a prefixed cookie name.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.model.CookieEntry;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {
    private static final String TAG = "";

    /**
     * These key names are public, static and not final, so any code may reassign them and every
     * instance then reads the new name.
     */
    public static String KEY_USER_AGENT = "";
    public static String KEY_APP_INFO = "";
    public static String KEY_DEVICE_INFO = "";
    public static String KEY_NETWORK_INFO = "";
    public static String KEY_SDK_INFO = "";
    public static String KEY_SESSION_INFO = "";
    public static String KEY_PRIVACY_INFO = "";
    public static String KEY_EXTRA_INFO = "";

    private Map<String, String> params = new LinkedHashMap<String, String>();
    private Map<String, CookieEntry> cookies = new LinkedHashMap<String, CookieEntry>();

    /**
     * Returns the live map rather than a copy, so callers that edit it change what the serializers
     * output.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public void removeParam(String key) {
        params.remove(key);
        cookies.remove(key);
    }

    /**
     * A null value is logged and dropped, as is any pair whose key is null or empty; an empty
     * value is still stored.
     */
    public void putParam(String key, String value) {
        if (value == null) {
            LogUtil.d(TAG, UnityPlayerActivity.adjustValue(""));
        }
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
    }

    public String toEncodedString() {
        String enc = UnityPlayerActivity.adjustValue("");
        StringBuilder stringBuilder = new StringBuilder();

        // With params a→1 and b→2 the result is a, the separator, 1, '&', b, the separator, 2. Any
        // exception, such as an unsupported encoding name, stops the loop and returns only the
        // pairs finished so far.
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }

                stringBuilder.append(URLEncoder.encode(entry.getKey(), enc));
                stringBuilder.append(UnityPlayerActivity.adjustValue(""));
                stringBuilder.append(URLEncoder.encode(entry.getValue(), enc));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            String encode = UnityPlayerActivity.adjustValue("");

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                jsonObject.put(
                        URLEncoder.encode(entry.getKey(), encode),
                        URLEncoder.encode(entry.getValue(), encode)
                );
            }

            // JSONObject.put overwrites, so a cookie whose encoded key matches a param replaces
            // that param's value.
            for (Map.Entry<String, CookieEntry> entry : cookies.entrySet()) {
                jsonObject.put(
                        URLEncoder.encode(entry.getKey(), encode),
                        URLEncoder.encode(
                                UnityPlayerActivity.adjustValue("") + entry.getValue().getCookie().getName(),
                                encode
                        )
                );
            }
        } catch (JSONException e1) {
            LogUtil.d(TAG, e1.getMessage());
        } catch (UnsupportedEncodingException e2) {
        }
        // After either exception the object holds only the entries put before the failure; an
        // encoding failure is not logged.
        return jsonObject;
    }


    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(28);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The encoding name is looked up again for every entry, and unlike toEncodedString
                // keys and values are joined with '=' and cookies are included.
                String enc = UnityPlayerActivity.adjustValue("");

                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }

                stringBuilder.append(URLEncoder.encode(entry.getKey(), enc));
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(entry.getValue(), enc));
            }

            for (Map.Entry<String, CookieEntry> entry : cookies.entrySet()) {
                String enc = UnityPlayerActivity.adjustValue("");

                if (stringBuilder.length() > 0) {
                    stringBuilder.append('&');
                }

                stringBuilder.append(URLEncoder.encode(entry.getKey(), enc));
                stringBuilder.append('=');
                stringBuilder.append(
                        URLEncoder.encode(
                                UnityPlayerActivity.adjustValue("") + entry.getValue().getCookie().getName(),
                                enc
                        )
                );
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        return stringBuilder.toString();
    }
}
