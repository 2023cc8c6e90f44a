/*
 * Bound by BinderManager from other processes. onBind reads the code extra, 0 when absent, so only
 * code 5 gets a binder.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Hands other processes the SDK's binders, by the code in the intent (5: the provider). */
public class BinderPoolService extends Service {
    public static final String EXTRA_CODE = "binder_code";
    /**
     * Volatile, so a change made in onCreate or onDestroy is seen by readers on other threads.
     */
    public static volatile boolean isRunning;

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return BinderManager.localBinder(intent.getIntExtra(EXTRA_CODE, 0));
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }
}
