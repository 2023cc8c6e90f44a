/*
 * Reads device, network, screen and app identity values once, in the constructor, into public
 * fields, and toJson copies them into a JSONObject. Hardware and network details go in only when
 * AuthorityController grants one authority key, and device id and MAC only under a second check.
 * App key, app id, screen size, orientation, system code and user agent always go in. Total
 * memory, storage, operator and system language are read again at toJson time instead of being
 * kept in fields.
 */
package com.mbridge.msdk.splash.common;

import android.content.Context;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityConfig;
import com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.OperatorUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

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
    /**
     * c is the only string the constructor never sets, so toJson always writes this initial value.
     */
    public String c = UnityPlayerActivity.adjustValue("");
    public String o = "";
    /**
     * p and q stay ints, so they land in the JSON as numbers, not text.
     */
    public int p = 0;
    public int q = 0;

    public DeviceInfo(Context context) {
        this.a = DeviceUtil.getPhoneModel(context);
        this.b = DeviceUtil.getOsVersion();
        this.d = DeviceUtil.getDeviceId();
        // The network code is read once and reused, so the name stored in f always matches the
        // code stored in e.
        int typeCode = DeviceUtil.getNetworkType(context);
        this.e = String.valueOf(typeCode);
        this.f = DeviceUtil.getNetworkName(context, typeCode);
        this.g = DeviceUtil.getLanguage(context);
        this.h = ControllerManager.getInstance().getAppKey();
        this.i = ControllerManager.getInstance().getAppId();
        this.j = String.valueOf(DeviceUtil.getScreenWidth(context));
        this.k = String.valueOf(DeviceUtil.getScreenHeight(context));
        this.m = String.valueOf(DeviceUtil.getSystemCode());
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; portrait and undefined both take
        // the else branch.
        if (context.getResources().getConfiguration().orientation == 2) {
            this.l = UnityPlayerActivity.adjustValue("");
        } else {
            this.l = UnityPlayerActivity.adjustValue("");
        }
        this.n = DeviceUtil.getUserAgent();
        this.o = DeviceUtil.getMac();
        this.p = AuthorityController.getInstance().getPrivacyStatus();
        // Stored as 1 when AuthorityConfig.isEnabled returns true, else 0.
        this.q = AuthorityConfig.isEnabled() ? 1 : 0;
    }

    /**
     * Every JSON key comes from adjustValue, and the puts are attempted in order until one throws.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                json.put(UnityPlayerActivity.adjustValue(""), this.a);
                json.put(UnityPlayerActivity.adjustValue(""), this.b);
                json.put(UnityPlayerActivity.adjustValue(""), this.e);
                json.put(UnityPlayerActivity.adjustValue(""), this.f);
                json.put(UnityPlayerActivity.adjustValue(""), this.g);
                json.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getTotalMemory());
                json.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getTotalStorage());
                json.put(UnityPlayerActivity.adjustValue(""), OperatorUtil.getOperator(ControllerManager.getInstance().getContext()));
                json.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getSystemLanguage(ControllerManager.getInstance().getContext()));
                json.put(UnityPlayerActivity.adjustValue(""), this.p);
                json.put(UnityPlayerActivity.adjustValue(""), this.q);
            }
            // Written whatever the authority outcome, like the app and screen fields below.
            json.put(UnityPlayerActivity.adjustValue(""), this.c);
            if (AuthorityController.getInstance().hasAuthority(UnityPlayerActivity.adjustValue(""))) {
                json.put(UnityPlayerActivity.adjustValue(""), this.d);
                json.put(UnityPlayerActivity.adjustValue(""), this.o);
            }
            json.put(UnityPlayerActivity.adjustValue(""), this.h);
            json.put(UnityPlayerActivity.adjustValue(""), this.i);
            json.put(UnityPlayerActivity.adjustValue(""), this.j);
            json.put(UnityPlayerActivity.adjustValue(""), this.k);
            json.put(UnityPlayerActivity.adjustValue(""), this.l);
            json.put(UnityPlayerActivity.adjustValue(""), this.m);
            // A zero extra value means the key is left out entirely, not sent as 0.
            if (DeviceUtil.getExtraValue() != 0) {
                json.put(UnityPlayerActivity.adjustValue(""), DeviceUtil.getExtraValue());
            }
            json.put(UnityPlayerActivity.adjustValue(""), this.n);
            // When CN domains are excluded, one more key is added with an empty value.
            if (DomainNameUtils.getInstance().isExcludeCNDomain()) {
                json.put(UnityPlayerActivity.adjustValue(""), "");
            }
        } catch (JSONException e) {
            LogUtil.e(UnityPlayerActivity.adjustValue(""), e.getMessage());
        }
        return json;
    }
}
