/*
 * Builds the monitor's paths under filesDir/insight. It only builds File objects and creates
 * nothing, so writers must make the folders themselves, as FileUtils.write does.
 */
package com.ralnevan.insight.network;

import android.content.Context;
import android.os.Process;

import com.ralnevan.insight.ApmInsight;

import java.io.File;

/** Where the monitor keeps its files, all under filesDir/insight. */
public final class CrashDirs {
    private static File root(Context context) {
        return new File(context.getFilesDir(), "insight");
    }

    /** Java crash files, one folder name per crash. */
    public static File getCrashDir(Context context) {
        return new File(root(context), "crash");
    }

    /** Reports whose upload failed, sent again at the next start. */
    public static File getPendingDir() {
        // Unlike the others, this one takes its context from ApmInsight instead of from a
        // parameter.
        return new File(root(ApmInsight.getContext()), "pending");
    }

    /** ANR thread dumps. */
    public static File getDumpDir(Context context) {
        return new File(root(context), "dump");
    }

    /** Native crash files. */
    public static File getNativeDir(Context context) {
        return new File(root(context), "native");
    }

    public static File getNativeResultFile(Context context) {
        return new File(root(context), "native_result");
    }

    public static File getMarkerFile(Context context) {
        return new File(root(context), "marker");
    }

    public static String createDirName() {
        // The time in milliseconds, then the pid, for example "12345_678". Two processes crashing
        // in the same millisecond still get distinct names.
        return System.currentTimeMillis() + "_" + Process.myPid();
    }
}
