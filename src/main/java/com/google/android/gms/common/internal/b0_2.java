/*
 * The factories b and c make the listener for an Activity or for a g_2 host. Both start the Intent
 * for a result with the given request code and skip a null Intent. onClick runs a, then dismisses
 * the dialog.
 */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.internal.g_2;

/** Button listener of the error dialog: starts the resolution Intent for a result, then closes the dialog. */
public abstract class b0_2 implements DialogInterface.OnClickListener {

    public static b0_2 b(final Activity activity, final Intent intent, final int requestCode) {
        return new b0_2() {
            @Override
            protected void a() {
                if (intent != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        };
    }

    public static b0_2 c(final g_2 host, final Intent intent, final int requestCode) {
        return new b0_2() {
            @Override
            protected void a() {
                if (intent != null) {
                    host.startActivityForResult(intent, requestCode);
                }
            }
        };
    }

    protected abstract void a();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            a();
        } catch (ActivityNotFoundException e) {
            Log.e("DialogRedirect", "No activity for the resolution", e);
        } finally {
            // The finally block dismisses the dialog on every path, including a null Intent or a
            // failed start.
            dialog.dismiss();
        }
    }
}
