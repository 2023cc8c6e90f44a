/*
 * Adds nothing to RequestExecutor beyond passing the context up, so its requests carry only what
 * the base class puts in.
 */
package com.mbridge.msdk.setting.net;

import android.content.Context;

import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;

/** Plain request for the remote setting file (SettingCache): no extra params. */
public class SettingRequest extends RequestExecutor {
    public SettingRequest(Context context) {
        super(context);
    }
}
