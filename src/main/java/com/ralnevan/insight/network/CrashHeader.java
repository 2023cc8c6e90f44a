/*
 * Gathers the facts that head a report. fill writes package, process, pid, OS, model, network type
 * and app version into a JSON object, and build renders the same facts as text. Two lookups ask
 * the ActivityManager about this process by matching its pid: whether it is in an error state, and
 * whether it runs in the foreground. getProcessName is also used when a report is created.
 */
package com.ralnevan.insight.network;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/** The device and process facts that head each report, and the process's state from the ActivityManager. */
public final class CrashHeader {
    /** The header as text, one "key: value" line each. */
    public static String build(Context context) {
        JSONObject header = new JSONObject();
        fill(context, header);
        StringBuilder text = new StringBuilder();
        for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Each line is "key: value\n", so the text ends with a newline, and it is empty when
            // fill added nothing.
            text.append(key).append(": ").append(header.opt(key)).append('\n');
        }
        return text.toString();
    }

    public static void fill(Context context, JSONObject header) {
        // One try covers every put, so the first failure stops the rest: keys put before it stay
        // and later keys are absent.
        try {
            header.put("package", context.getPackageName());
            header.put("process_name", getProcessName(context));
            header.put("pid", Process.myPid());
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("sdk_int", Build.VERSION.SDK_INT);
            header.put("model", Build.MODEL);
            header.put("access", NetworkUtils.getNetworkTypeName(context));
            // Because it comes last, a failed package lookup here drops only version_name.
            header.put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Throwable ignored) {
        }
    }

    /** This process's entry among the processes in an error state (an ANR or a crash dialog), or null. */
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorStateInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service and a null list, which getProcessesInErrorState returns when no
        // process is in error, both end in null.
        List<ActivityManager.ProcessErrorStateInfo> states = manager == null ? null : manager.getProcessesInErrorState();
        if (states != null) {
            for (ActivityManager.ProcessErrorStateInfo state : states) {
                if (state.pid == Process.myPid()) {
                    return state;
                }
            }
        }
        return null;
    }

    public static String getProcessName(Context context) {
        // Application.getProcessName exists from API 28. Below that, or when it returns null, the
        // package name is used, which matches only the main process's name.
        if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    // The first entry with this pid decides. Any importance other than foreground,
                    // such as visible or service, gives false.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
