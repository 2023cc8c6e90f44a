package com.bytedance.adsdk.ugeno.mc.Yhp;

import com.bytedance.adsdk.ugeno.Yhp.GNk;
import com.bytedance.adsdk.ugeno.mc.enB;

import java.util.Map;

/** An action on a widget, with the event's parameters. */
public abstract class Kjv {
    protected Map<String, String> enB;
    protected GNk GNk_3;

    public Kjv(GNk widget, String tag, enB.Kjv info) {
        this.GNk_3 = widget;
        this.enB = info == null ? null : info.GNk();
    }

    public abstract void Kjv();
}
