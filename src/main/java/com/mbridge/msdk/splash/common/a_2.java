package com.mbridge.msdk.splash.common;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.f_2;
import com.mbridge.msdk.foundation.tools.k0_2;
import com.mbridge.msdk.foundation.tools.o0_2;
import com.mbridge.msdk.foundation.tools.t0_2;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    public String d;

    public String a = "";
    public String i = "";
    public String h = "";
    public String e = "";
    public String g = "";
    public String n = "";
    public String j = "";
    public String k = "";
    public String l = "";
    public String m = "";
    public String f = "";
    public String b = "";
    public String c = UnityPlayerActivity.adjustValue("");
    public String o = "";
    public int p = 0;
    public int q = 0;

    public a_2(Context context) {
        this.a = k0_2.t();
        this.b = k0_2.q();
        this.d = f_2.d();
        int typeCode = k0_2.s(context);
        this.e = String.valueOf(typeCode);
        this.f = k0_2.a(context, typeCode);
        this.g = k0_2.l(context);
        this.h = ControllerManager.getInstance().getAppKey();
        this.i = ControllerManager.getInstance().getAppId();
        this.j = String.valueOf(t0_2.g(context));
        this.k = String.valueOf(t0_2.f(context));
        this.m = String.valueOf(t0_2.d(context));
        if (context.getResources().getConfiguration().orientation == 2) {
            this.l = UnityPlayerActivity.adjustValue("");
        } else {
            this.l = UnityPlayerActivity.adjustValue("");
        }
        this.n = k0_2.u();
        this.o = f_2.e();
        this.p = f_2.a();
        this.q = com.mbridge.msdk.foundation.controller.authoritycontroller.b_2.j() ? 1 : 0;
    }

    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.c_2.m().c(UnityPlayerActivity.adjustValue(""))) {
                json.put(UnityPlayerActivity.adjustValue(""), this.a);
                json.put(UnityPlayerActivity.adjustValue(""), this.b);
                json.put(UnityPlayerActivity.adjustValue(""), this.e);
                json.put(UnityPlayerActivity.adjustValue(""), this.f);
                json.put(UnityPlayerActivity.adjustValue(""), this.g);
                json.put(UnityPlayerActivity.adjustValue(""), k0_2.D(ControllerManager.getInstance().getContext()));
                json.put(UnityPlayerActivity.adjustValue(""), k0_2.D());
                json.put(UnityPlayerActivity.adjustValue(""), k0_2.r(ControllerManager.getInstance().getContext()));
                json.put(UnityPlayerActivity.adjustValue(""), k0_2.q(ControllerManager.getInstance().getContext()));
                json.put(UnityPlayerActivity.adjustValue(""), this.p);
                json.put(UnityPlayerActivity.adjustValue(""), this.q);
            }
            json.put(UnityPlayerActivity.adjustValue(""), this.c);
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.c_2.m().c(UnityPlayerActivity.adjustValue(""))) {
                json.put(UnityPlayerActivity.adjustValue(""), this.d);
                json.put(UnityPlayerActivity.adjustValue(""), this.o);
            }
            json.put(UnityPlayerActivity.adjustValue(""), this.h);
            json.put(UnityPlayerActivity.adjustValue(""), this.i);
            json.put(UnityPlayerActivity.adjustValue(""), this.j);
            json.put(UnityPlayerActivity.adjustValue(""), this.k);
            json.put(UnityPlayerActivity.adjustValue(""), this.l);
            json.put(UnityPlayerActivity.adjustValue(""), this.m);
            if (k0_2.y() != 0) {
                json.put(UnityPlayerActivity.adjustValue(""), k0_2.y());
            }
            json.put(UnityPlayerActivity.adjustValue(""), this.n);
            if (DomainNameUtils.getInstance().isExcludeCNDomain()) {
                json.put(UnityPlayerActivity.adjustValue(""), "");
            }
        } catch (JSONException e) {
            String message = e.getMessage();
            o0_2.b(UnityPlayerActivity.adjustValue(""), message);
        }
        return json;
    }
}
