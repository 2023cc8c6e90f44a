/*
 * Outside the main process, binders received from BinderPoolService are kept in a map by code. The
 * map is filled again by binding whenever an entry is missing or dead. onServiceConnected fills
 * the map and releases the waiting thread, and onServiceDisconnected drops the entry.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.multipro.aidl.local.LocalProviderFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's binders by code: in the main process its own, elsewhere bound from BinderPoolService (off the main thread). */
public class BinderManager {
    public static final int PROVIDER = 5;
    private static final BinderManager INSTANCE = new BinderManager();
    private final Map<Integer, IBinder> bound = new ConcurrentHashMap<>();

    public static BinderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only code 5 has a binder, the LocalProviderFactory provider; any other code gives null, in
     * every process.
     */
    static IBinder localBinder(int code) {
        return code == PROVIDER ? LocalProviderFactory.getProvider().asBinder() : null;
    }

    public IBinder getBinder(int code) {
        Context context = AppContext.getContext();
        if (context == null || context.getPackageName().equals(Application.getProcessName())) {
            return localBinder(code);
        }
        IBinder binder = bound.get(code);
        // The bind-and-wait runs only off the main thread. ServiceConnection callbacks arrive on
        // the main thread, so waiting there would block the very callback that releases the latch.
        // On the main thread the cached entry is returned as it is, possibly null or dead.
        if ((binder == null || !binder.isBinderAlive()) && Looper.myLooper() != Looper.getMainLooper()) {
            CountDownLatch latch = new CountDownLatch(1);
            Intent intent = new Intent(context, BinderPoolService.class).putExtra(BinderPoolService.EXTRA_CODE, code);
            context.bindService(intent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    bound.put(code, service);
                    latch.countDown();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    bound.remove(code);
                }
            }, Context.BIND_AUTO_CREATE);
            try {
                // If no connection arrives within 5 seconds, the map read below gives null. An
                // interrupt ends the wait early and restores the thread's interrupt flag.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            binder = bound.get(code);
        }
        return binder;
    }
}
