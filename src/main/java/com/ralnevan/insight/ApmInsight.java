/*
 * Keeps the process-wide state of a crash and ANR monitor: the application Context, the config and
 * the time of the latest init. init connects the crash handler to report launch and Java crashes.
 * It then replaces any running ANR reporter with a fresh one, starts the looper monitor, watches
 * the system trace folder, and finally starts the upload side. Other classes read the shared state
 * through the static getters. Before init, the context is null and the init time is -1, while the
 * config is a default MonitorCrash.
 */
package com.ralnevan.insight;

import android.content.Context;

import com.ralnevan.insight.anr.AnrMonitor;
import com.ralnevan.insight.anr.AnrReporter;
import com.ralnevan.insight.anr.AnrTraceSource;
import com.ralnevan.insight.anr.LooperMonitor;
import com.ralnevan.insight.crashhandler.CrashHandler;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.startup.ApmStarter;
import com.ralnevan.insight.upload.ConfigUpdater;
import com.ralnevan.insight.upload.CrashReportListener;
import com.ralnevan.insight.runtime.TaskExecutor;

/** The monitor's facade: holds the Context and config and sets the monitor going. */
public final class ApmInsight {
    private static volatile Context context;
    private static volatile MonitorCrash config = new MonitorCrash();
    /**
     * Stays -1 until init runs; each later init overwrites it with that call's time.
     */
    private static volatile long initTime = -1L;
    /** The host's launch state: over (0) or still going (1); -1 as no host sets it. */
    private static final int launchState = -1;
    /**
     * Kept so that a second init can stop the previous reporter before creating a new one.
     */
    private static AnrReporter anrReporter;

    /** Installs the crash handler, starts the ANR watchdog and the looper monitor, and schedules the report queue. */
    public static synchronized void init(Context appContext, MonitorCrash monitorConfig) {
        // The application Context is preferred so the static field does not hold an Activity
        // alive; the given Context is kept only when it has none.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        config = monitorConfig;
        initTime = System.currentTimeMillis();
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.setLaunchCallback(new CrashReportListener(CrashType.LAUNCH));
        crashHandler.setJavaCallback(new CrashReportListener(CrashType.JAVA));
        // Stopping the old reporter first keeps repeated init calls from leaving two reporters
        // running.
        if (anrReporter != null) {
            anrReporter.stop();
        }
        anrReporter = new AnrReporter(context);
        anrReporter.checkRestart();
        anrReporter.start();
        LooperMonitor.getInstance().start();
        // A failure while setting up the trace folder watch is logged and does not stop init, so
        // ApmStarter still runs.
        try {
            AnrTraceSource traceSource = new AnrTraceSource(AnrTraceSource.SYSTEM_TRACE_DIR);
            AnrMonitor.watchTraceFile(traceSource.getTracePath(), traceSource);
        } catch (Throwable e) {
            ApmLog.error(e);
        }
        ApmStarter.init();
    }

    public static Context getContext() {
        return context;
    }

    public static MonitorCrash getConfig() {
        return config;
    }

    public static CallbackRegistry getCallbackRegistry() {
        return CallbackRegistry.getInstance();
    }

    public static long getInitTime() {
        return initTime;
    }

    public static boolean hasLaunchState() {
        return launchState != -1;
    }

    public static int getLaunchState() {
        return launchState;
    }

    public static boolean shouldReportAnrDetail() {
        return config.isReportAnrDetail();
    }

    /** Name of a report's folder: time, type, and whether it was an OOM or is ignored. */
    public static String getCrashDirName(long time, CrashType type, boolean oom, boolean ignored) {
        // For example, time 1000 with JAVA, oom true and ignored false gives 1000_java_oom. The
        // type name is lower-cased using the default locale.
        return time + "_" + type.name().toLowerCase() + (oom ? "_oom" : "") + (ignored ? "_ignored" : "");
    }

    /** Fetches the remote config again. */
    public static void refresh() {
        // The update runs later on the shared scheduler, not on the caller's thread.
        TaskExecutor.getScheduler().post(ConfigUpdater::update);
    }
}
