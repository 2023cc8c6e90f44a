package com.bytedance.sdk.component.kU.Kjv;

import com.bytedance.sdk.component.kU.Pdn;
import com.bytedance.sdk.component.kU.SI;
import com.bytedance.sdk.component.utils.AXE;
import com.unity3d.player.UnityPlayerActivity;

import java.util.WeakHashMap;

public class Yhp {
    public static SI Kjv() {
        return new SI() {
            // Remembers the AXE-derived form of each raw key.
            private WeakHashMap<String, String> Kjv = new WeakHashMap();

            private String Kjv(String rawKey) {
                String derived = this.Kjv.get(rawKey);
                if (derived == null) {
                    derived = AXE.Kjv(rawKey);
                    this.Kjv.put(rawKey, derived);
                }

                return derived;
            }

            @Override
            public String Kjv(Pdn request) {
                return this.Kjv(request.Kjv() + UnityPlayerActivity.adjustValue("") + request.Yhp() + UnityPlayerActivity.adjustValue("") + request.GNk() + UnityPlayerActivity.adjustValue("") + request.mc() + UnityPlayerActivity.adjustValue("") + request.kU());
            }

            @Override
            public String Yhp(Pdn request) {
                return this.Kjv(request.Kjv());
            }
        };
    }
}
