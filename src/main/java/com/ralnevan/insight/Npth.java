/*
 * Two static checks. hasCrash asks whether the crash handler reports a crash in progress.
 * isStopUpload is true only when the remote config's stop_upload value equals 1.
 */
package com.ralnevan.insight;

import com.ralnevan.insight.crashhandler.CrashHandler;
import com.ralnevan.insight.runtime.RemoteConfig;

/** Process-wide switches: whether this process has crashed, and the remote kill switch for uploads. */
public final class Npth {
    public static boolean hasCrash() {
        return CrashHandler.isCrashing();
    }

    public static boolean isStopUpload() {
        return RemoteConfig.query(new String[]{"stop_upload"}) == 1;
    }
}
