/*
 * Reads one boolean from the app's StartApplication.SETTINGS preferences on every call, with
 * nothing cached, so a change shows on the next call.
 */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.Context;
import app.start.StartApplication;
import com.bytedance.sdk.openadsdk.core.AppContext;

/** Whether the ad SDK runs its screens in more than one process: the app setting "multi_process" (off by default). */
public class MultiProcessFlags {
    public static boolean isMultiProcess() {
        Context context = AppContext.getContext();
        // With no AppContext yet the answer is false, the same as an unset key.
        return context != null && context.getSharedPreferences(StartApplication.SETTINGS, Context.MODE_PRIVATE).getBoolean("multi_process", false);
    }

    /** 1 in multi-process mode, else 0. */
    public static int getProcessFlag() {
        return isMultiProcess() ? 1 : 0;
    }
}
