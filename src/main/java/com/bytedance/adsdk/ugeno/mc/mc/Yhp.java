package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;

import com.bytedance.adsdk.ugeno.mc.Yhp.mc;

/** Runs the event's action on its widget: copies the parameters into the widget or the one it names. */
public class Yhp extends Kjv {
    public Yhp(Context context) {
        super(context);
    }

    @Override
    public boolean Kjv(Object... objects) {
        new mc(Yhp, fWG, mc).Kjv();
        return true;
    }
}
