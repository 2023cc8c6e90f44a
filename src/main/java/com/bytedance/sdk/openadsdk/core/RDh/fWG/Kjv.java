/*
 * Holds five strings set through chained setters and builds a JSON object from three of them.
 * Kjv(Kjv) writes this object's Kjv, Yhp and GNk values, plus the same three from a given instance
 * as a nested object. kU and mc are never written to the JSON.
 */
package com.bytedance.sdk.openadsdk.core.RDh.fWG;

import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Kjv {
    private String Kjv;
    private String Yhp;
    private String GNk;
    private String kU;
    private String mc;

    /**
     * Each setter returns this, so values can be set in one chain.
     */
    public Kjv GNk(String GNk) {
        this.GNk = GNk;
        return this;
    }

    public String GNk() {
        return GNk;
    }

    public Kjv Kjv(String Kjv) {
        this.Kjv = Kjv;
        return this;
    }

    public String Kjv() {
        return Kjv;
    }

    /**
     * Key names come from UnityPlayerActivity.adjustValue, so the JSON layout depends on that
     * call.
     */
    public JSONObject Kjv(Kjv cacheEvent) {
        String mkey = UnityPlayerActivity.adjustValue("");
        String mname = UnityPlayerActivity.adjustValue("");
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put(mname, Kjv);
            mJsonObject.put("", Yhp);
            // A null field leaves its key out, because org.json's put removes the key when given a
            // null value.
            mJsonObject.put(mkey, GNk);
            //传入对象的同名字段另存为一个嵌套对象
            if (cacheEvent != null) {
                JSONObject mStatData = new JSONObject();
                mStatData.put(mname, cacheEvent.Kjv());
                mStatData.put("", cacheEvent.Yhp());
                mStatData.put(mkey, cacheEvent.GNk());

                mJsonObject.put(UnityPlayerActivity.adjustValue(""), mStatData);
            }
        } catch (JSONException ex) {
            // Callers get null rather than a half-filled object, so they must check for null.
            mJsonObject = null;
        }
        return mJsonObject;
    }

    public Kjv Yhp(String Yhp) {
        this.Yhp = Yhp;
        return this;
    }

    public String Yhp() {
        return Yhp;
    }

    public Kjv kU(String kU) {
        this.kU = kU;
        return this;
    }

    public String kU() {
        return kU;
    }

    public Kjv mc(String mc) {
        this.mc = mc;
        return this;
    }

    public String mc() {
        return mc;
    }
}
