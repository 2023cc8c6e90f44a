/*
 * handle ignores its arguments, builds a new action from the inherited widget, tag and info fields
 * on every call, runs it and always returns true.
 */
package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;

import com.bytedance.adsdk.ugeno.mc.Yhp.mc;

/** Runs the event's action on its widget: copies the parameters into the widget or the one it names. */
public class ActionHandler extends Kjv {
    public ActionHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... objects) {
        new mc(widget, tag, info).run();
        return true;
    }
}
