/*
 * The id arrives asynchronously through the returned Task, not as a direct return value.
 */
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

/** Gives the app-set id: one id for the apps of one developer on a device. */
public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
