package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 传入的值达到参数中的阈值时触发，每个阈值只触发一次
 */
public class Pdn extends Kjv {
    private Map<Integer, Boolean> hLn = new HashMap<>();

    public Pdn(Context context) {
        super(context);
    }

    @Override
    public boolean Kjv(Object... objects) {
        int i = -1;
        if(kU != null)
            i = Integer.parseInt(kU.get(UnityPlayerActivity.adjustValue("")));
        if(((Integer) objects[0]) >= i) {
            Boolean fire = hLn.get(i);
            if(fire == null || !fire) {
                hLn.put(i, true);
                Kjv.Kjv(Yhp, enB_3, GNk_3.Yhp());
            }
        }
        return true;
    }
}
