package com.bytedance.adsdk.ugeno.mc.mc;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.Yhp.GNk;
import com.bytedance.adsdk.ugeno.mc.RDh;
import com.bytedance.adsdk.ugeno.mc.enB;
import com.bytedance.adsdk.ugeno.mc.fWG;
import com.bytedance.adsdk.ugeno.mc.hLn;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 处理类的基类
 */
public abstract class Kjv {

    protected hLn Kjv;
    protected GNk Yhp;
    protected Context RDh_3;
    protected enB GNk_3;
    protected String enB_3;
    protected String fWG;
    protected enB.Kjv mc;
    protected Map<String, String> kU;
    protected String VN_3;
    protected String Pdn;

    public Kjv(Context context) {
        this.RDh_3 = context;
    }

    /**
     * 获取得到 info组装的类型
     */
    public String GNk() {
        return Pdn;
    }

    public void Kjv() {
        if(GNk_3 == null)
            return;
        mc = GNk_3.Kjv();
        if(mc == null)
            return;
        kU = mc.GNk();
        enB_3 = mc.Yhp();
        fWG = mc.Kjv();
        VN_3 = mc.mc();
        Pdn = mc.kU();
    }

    public void Kjv(GNk request) {
        this.Yhp = request;
    }

    public void Kjv(enB config) {
        this.GNk_3 = config;
    }

    public void Kjv(hLn renderer) {
        this.Kjv = renderer;
    }

    /**
     * 执行特定的任务
     */
    public abstract boolean Kjv(Object... objects);

    public String Yhp() {
        return enB_3;
    }

    public static class Kjv_2 {
        /**
         * 根据配置创建并初始化处理对象
         */
        public static Kjv Kjv(Context context, GNk request, JSONObject structure,
                                        JSONObject data) {
            if(request == null || structure == null)
                return null;
            Kjv handler = null;
            enB config = enB.Kjv(structure, data);
            if(config == null)
                return null;
            enB.Kjv info = config.Kjv();
            if(info == null)
                return null;
            String tag = info.Kjv();
            if(TextUtils.equals(tag, UnityPlayerActivity.adjustValue(""))) {
                handler = new Yhp(context);
                handler.Kjv(request);
                handler.Kjv(config);
                handler.Kjv();
                return handler;
            }
            fWG factory;
            if(TextUtils.isEmpty(tag) || TextUtils.equals(tag, UnityPlayerActivity.adjustValue(""))) {
                factory = RDh.Kjv(info.Yhp());
            } else {
                factory = RDh.Kjv(info.kU());
            }
            if(factory == null)
                return null;
            handler = factory.Kjv(context);
            handler.Kjv(request);
            handler.Kjv(config);
            handler.Kjv();
            return handler;
        }
    }
}
