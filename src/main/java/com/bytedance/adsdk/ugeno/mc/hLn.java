package com.bytedance.adsdk.ugeno.mc;

import com.bytedance.adsdk.ugeno.Yhp.GNk;

import org.json.JSONObject;

/** Told when a widget's event fires; the template's host hands it to the handler. */
public interface hLn {
    void Kjv(GNk widget, String name, JSONObject data);
}
