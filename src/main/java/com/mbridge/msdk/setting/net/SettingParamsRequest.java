package com.mbridge.msdk.setting.net;

import android.content.Context;
import android.os.Build;

import com.mbridge.msdk.foundation.same.net.wrapper.e_2;
import com.mbridge.msdk.foundation.tools.f_2;
import com.mbridge.msdk.foundation.tools.k0_2;
import com.unity3d.player.UnityPlayerActivity;

public class c_2 extends com.mbridge.msdk.foundation.same.net.wrapper.c_2 {
    public c_2(Context context) {
        super(context);
    }

    @Override
    public void addExtraParams(String url, e_2 requestParams) {
        super.addExtraParams(url, requestParams);
        requestParams.a(UnityPlayerActivity.adjustValue(""), "");
        String str2 = Build.VERSION.RELEASE;
        requestParams.a(UnityPlayerActivity.adjustValue(""), str2);
        String contextProperty = k0_2.t(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), contextProperty);
        String imei = k0_2.B(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), imei);
        int contextNumber = k0_2.A(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), contextNumber + UnityPlayerActivity.adjustValue(""));
        requestParams.a(UnityPlayerActivity.adjustValue(""), k0_2.F(this.mContext) + UnityPlayerActivity.adjustValue(""));
        requestParams.a(UnityPlayerActivity.adjustValue(""), k0_2.n());
        String deviceProperty = k0_2.s();
        requestParams.a(UnityPlayerActivity.adjustValue(""), deviceProperty);
        String info = f_2.c();
        requestParams.a(UnityPlayerActivity.adjustValue(""), info);
        int typeCode = k0_2.s(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), typeCode + UnityPlayerActivity.adjustValue(""));
        String typeName = k0_2.a(this.mContext, typeCode);
        requestParams.a(UnityPlayerActivity.adjustValue(""), typeName);
        String layewordTag = k0_2.p(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), layewordTag);
        requestParams.a(UnityPlayerActivity.adjustValue(""), k0_2.w());
        String operatorName = k0_2.i();
        requestParams.a(UnityPlayerActivity.adjustValue(""), operatorName);
        String layewordTag2 = "";
        requestParams.a(UnityPlayerActivity.adjustValue(""), layewordTag2);
        String layewordTag3 = k0_2.n(this.mContext) + UnityPlayerActivity.adjustValue("") + k0_2.m(this.mContext);
        requestParams.a(UnityPlayerActivity.adjustValue(""), layewordTag3);
        d_2.a(this.mContext, requestParams);
        com.mbridge.msdk.foundation.same.net.wrapper.f_2.h(requestParams);
    }
}
