/*
 * Two helpers used around saving fetched settings: prepare strips null-valued entries from a JSON
 * object in place, and refresh reloads the unit settings cache for the app id that
 * ControllerManager holds.
 */
package com.mbridge.msdk.setting;

import com.mbridge.msdk.foundation.controller.ControllerManager;

import java.util.Iterator;

import org.json.JSONObject;

/** Steps around storing the app settings that SettingLoader fetched. */
public class SettingUtils {

    // drops null values, so that the stored settings read back as absent and not as the text "null"
    public static void prepare(JSONObject data) {
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            // Removing through the iterator, not through data.remove, lets entries go while the
            // keys are still being walked.
            if (data.isNull(keys.next())) {
                keys.remove();
            }
        }
    }

    // warms the unit settings cache of the app again once new app settings are stored
    public static void refresh() {
        ControllerManager controller = ControllerManager.getInstance();
        SettingManager.loadCache(controller.getContext(), controller.getAppId());
    }
}
