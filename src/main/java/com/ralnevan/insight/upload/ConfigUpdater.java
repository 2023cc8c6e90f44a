/*
 * Fetches the monitor's settings with a GET to the config path and hands them to RemoteConfig as a
 * JSON object. Any failure, whether from the network or from parsing the JSON, is only logged, and
 * RemoteConfig is then not set by this call.
 */
package com.ralnevan.insight.upload;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.runtime.RemoteConfig;

import org.json.JSONObject;

/** Fetches the remote config for the app; an empty answer means all defaults. */
public final class ConfigUpdater {
    static final String CONFIG_PATH = "/monitor/config";

    public static void update() {
        try {
            // A null body makes request send a GET. The answer is trimmed, so a reply of only
            // whitespace also counts as empty.
            String text = UploadDispatcher.request(CONFIG_PATH, null).trim();
            RemoteConfig.setConfig(ApmInsight.getContext(), text.isEmpty() ? new JSONObject() : new JSONObject(text));
        } catch (Throwable e) {
            ApmLog.error(e);
        }
    }
}
