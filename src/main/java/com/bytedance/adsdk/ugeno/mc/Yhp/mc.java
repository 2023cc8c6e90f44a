package com.bytedance.adsdk.ugeno.mc.Yhp;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.Yhp.GNk;
import com.bytedance.adsdk.ugeno.mc.enB;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Iterator;

/**
 * 将配置中的参数填充到 GNk 中
 */
public class mc extends Kjv {

    public mc(GNk request, String tag, enB.Kjv info) {
        super(request, tag, info);
    }

    private void Kjv(GNk req) {
        if(req == null)
            return;
        Iterator<String> it = enB.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            if(TextUtils.isEmpty(key) || TextUtils.equals(key, UnityPlayerActivity.adjustValue("")))
                continue;
            // 将值放入request中
            req.Kjv(key, enB.get(key));
        }
        req.Mba();
        req.Yhp();
    }

    @Override
    public void Kjv() {
        if(enB == null || enB.size() <= 0)
            return;
        String parentTag = enB.get(UnityPlayerActivity.adjustValue(""));
        if(TextUtils.isEmpty(parentTag)) {
            // 给自己赋参数
            Kjv(GNk_3);
            return;
        }
        // 由上级按 parentTag 查找目标后赋参数
        GNk parent = GNk_3.Yhp(GNk_3);
        if(parent == null)
            return;

        Kjv(parent.GNk(parentTag));
    }
}
