/*
 * Loads a provider module at runtime, once per process, and keeps it with the version string it
 * reports. All shared state is read and written under the lock object `c`, and `e()` holds that
 * lock for its whole install. `e()` checks that a client-side class exists and that Play services
 * are available. It then loads the module, reads an API level and a version string from it by
 * reflection, and rejects a module whose level is below the client's. `a()` completes its task at
 * once if the module is already stored; otherwise it starts a background thread with a
 * `ModuleLoadRunnable`.
 */
package com.google.android.gms.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playservices.NotAvailableException;
import app.playservices.PlayServicesAvailabilityLight;
import app.playservices.RepairableException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;

import org.chromium.net.ApiVersion;

public class a_2 {
    private static final String a = "";
    private static final PlayServicesAvailabilityLight b;
    /**
     * Lock for `d` and `e`, so `c()` and `d()` block while an install in `e()` is running.
     */
    private static final Object c;
    /**
     * Stays null until `e()` passes every check, so a non-null value is what `b()` reports as
     * loaded.
     */
    @Nullable
    private static DynamiteModule d;
    private static String e;

    @NonNull
    public static Task<Void> a(@NonNull Context context) {
        Preconditions.checkNotNull(context, UnityPlayerActivity.adjustValue(""));
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        // When already loaded, the task succeeds at once with a null result; otherwise the
        // unfinished task is returned and is left for the started thread.
        if (b()) {
            taskCompletionSource.setResult(null);
        } else {
            new Thread(new loader.ModuleLoadRunnable(context, taskCompletionSource)).start();
        }
        return taskCompletionSource.getTask();
    }

    public static boolean b() {
        return c() != null;
    }

    @Nullable
    static DynamiteModule c() {
        DynamiteModule dynamiteModule;
        synchronized (c) {
            dynamiteModule = d;
        }
        return dynamiteModule;
    }

    static String d() {
        String str;
        synchronized (c) {
            str = e;
        }
        return str;
    }

    @Deprecated
    public static void e(@NonNull Context context) throws NotAvailableException, RepairableException {
        synchronized (c) {
            // Java monitors are reentrant, so `b()` taking the same lock again inside `c()` does
            // not deadlock.
            if (b()) {
                return;
            }
            Preconditions.checkNotNull(context, UnityPlayerActivity.adjustValue(""));
            ClassLoader classLoader = Preconditions.checkNotNull(a_2.class.getClassLoader());
            int apiLevel;
            try {
                // If this class cannot be found, loading stops with code 10 before Play services
                // are checked.
                classLoader.loadClass(UnityPlayerActivity.adjustValue(""));
                apiLevel = ApiVersion.getApiLevel();
            } catch (ClassNotFoundException ex) {
                Log.e(a, UnityPlayerActivity.adjustValue(""));
                throw ((NotAvailableException) new NotAvailableException(10).initCause(ex));
            }
            // Any exception from this check propagates unchanged and releases the lock, leaving
            // `d` null.
            b.ensurePlayServicesAvailable(context, 11925000);
            DynamiteModule module;
            try {
                module = DynamiteModule.e(context, DynamiteModule.b, UnityPlayerActivity.adjustValue(""));
            } catch (DynamiteModule.a_2 ex) {
                Log.e(a, UnityPlayerActivity.adjustValue(""), ex);
                throw ((NotAvailableException) new NotAvailableException(8).initCause(ex));
            }
            int intValue;
            try {
                Class<?> loadClass = module.b().getClassLoader().loadClass(UnityPlayerActivity.adjustValue(""));
                // A class that resolves to this class's own loader did not come from the module,
                // so it is rejected with code 8.
                if (loadClass.getClassLoader() == a_2.class.getClassLoader()) {
                    Log.e(a, UnityPlayerActivity.adjustValue(""));
                    throw new NotAvailableException(8);
                }
                Method method = loadClass.getMethod(UnityPlayerActivity.adjustValue(""));
                Method method2 = loadClass.getMethod(UnityPlayerActivity.adjustValue(""));
                // Both methods are static and are invoked with a null receiver. A null result
                // fails `checkNotNull`, and the catch below rewraps it as code 8, as it also does
                // for the exception thrown just above.
                intValue = Preconditions.checkNotNull((Integer) method.invoke(null)).intValue();
                a_2.e = Preconditions.checkNotNull((String) method2.invoke(null));
            } catch (Exception ex) {
                Log.e(a, UnityPlayerActivity.adjustValue(""), ex);
                throw ((NotAvailableException) new NotAvailableException(8).initCause(ex));
            }
            // The loaded provider is older than the API level this client requires.
            if (apiLevel > intValue) {
                // For example, client level 12 against provider level 10 fails here, while equal
                // levels pass.
                Intent errorResolutionIntent = b.getErrorResolutionIntent(context, 2, UnityPlayerActivity.adjustValue(""));
                if (errorResolutionIntent == null) {
                    Log.e(a, UnityPlayerActivity.adjustValue(""));
                    throw new NotAvailableException(2);
                }
                String str = a_2.e;
                // The builder is presized from the version string's length plus 174 characters for
                // the fixed text and numbers.
                throw new RepairableException(2, new StringBuilder(String.valueOf(str).length() + 174).append(UnityPlayerActivity.adjustValue("")).append(apiLevel).append(UnityPlayerActivity.adjustValue("")).append(intValue).append(UnityPlayerActivity.adjustValue("")).append(str).toString(), errorResolutionIntent);
            }
            // Assigned only after every check, so a failed attempt leaves `d` null and the next
            // call retries the whole sequence.
            d = module;
        }
    }

    private a_2() {
    }

    static {
        b = PlayServicesAvailabilityLight.getDefaultInstance();
        c = new Object();
        d = null;
        // `d()` returns this initial value until an install reaches the reflective version read.
        e = UnityPlayerActivity.adjustValue("");
    }
}
