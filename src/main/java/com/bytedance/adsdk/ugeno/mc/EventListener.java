/*
 * Receives the firing widget, the event name and the template data.
 */
package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.Yhp.Widget;

import org.json.JSONObject;

/** Told when a widget's event fires; the template's host hands it to the handler. */
public interface EventListener {
    void onEvent(Widget widget, String name, JSONObject data);
}
