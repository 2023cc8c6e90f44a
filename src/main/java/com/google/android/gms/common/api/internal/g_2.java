/*
 * Lets b0_2 start a resolution from either kind of host through one method.
 */
package com.google.android.gms.common.api.internal;

import android.content.Intent;

/** The caller's host (activity or fragment) that the error dialog starts the resolution from. */
public interface g_2 {
    void startActivityForResult(Intent intent, int requestCode);
}
