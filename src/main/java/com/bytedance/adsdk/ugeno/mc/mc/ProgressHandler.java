/*
 * Calls its listener when the reported value reaches the threshold from params; fired belongs to
 * one handler instance, so thresholds reset only with a new handler.
 */
package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 传入的值达到参数中的阈值时触发，每个阈值只触发一次
 */
public class ProgressHandler extends Kjv {
    private Map<Integer, Boolean> fired = new HashMap<>();

    public ProgressHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Object... objects) {
        // Without params the threshold stays -1, so any value of -1 or more fires once.
        int i = -1;
        if(params != null)
            i = Integer.parseInt(params.get(UnityPlayerActivity.adjustValue("")));
        // objects[0] must be an Integer, or the cast throws.
        if(((Integer) objects[0]) >= i) {
            Boolean fire = fired.get(i);
            if(fire == null || !fire) {
                fired.put(i, true);
                listener.onEvent(widget, name, event.getData());
            }
        }
        return true;
    }
}
