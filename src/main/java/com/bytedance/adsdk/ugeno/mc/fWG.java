package com.bytedance.adsdk.ugeno.mc;

import android.content.Context;

/** Creates the handler of one event type. */
public interface fWG {
    com.bytedance.adsdk.ugeno.mc.mc.Kjv Kjv(Context context);
}
