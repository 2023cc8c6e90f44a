/*
 * Detects ANRs for this process in two ways and hands back one text report per incident. It polls
 * the system's process error state, and it watches a trace directory with a FileObserver.
 * collectAnrInfo is the polling side: it is rate-limited by lastCheckMillis and reports an error
 * state only when it differs from lastErrorState. Otherwise it returns the report that the
 * observer created in watchTraceFile stored in pendingReport. Both sides share pendingReport under
 * the AnrMonitor class lock, and dumpMainThreadStack supplies the main thread's current stack as
 * JSON.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.CrashLogger;
import com.ralnevan.insight.network.CrashHeader;
import com.ralnevan.insight.network.CrashUtils;
import com.ralnevan.insight.runtime.ErrorLogger;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ANR监视器
 *
 */
public final class AnrMonitor {

    /**
     * 最后检查系统异常消息的时间
     */
    private static long lastCheckMillis = -1;

    /**
     * 最后的错误状态
     */
    private static ActivityManager.ProcessErrorStateInfo lastErrorState;

    /**
     * 挂起的报告内容
     */
    private static String pendingReport;

    /**
     * Only one observer is kept; watchTraceFile stops the previous one before replacing it.
     */
    private static FileObserver traceObserver;

    /**
     * Set when collectAnrInfo hands out a trace-file report, and cleared when a new error state is
     * seen; read through isReported.
     */
    private static boolean reported;

    /**
     * 遍历系统进程错误状态
     * 每隔5s遍历一次，如果有捕获到状态信息可以上报
     *
     * @param context 上下文
     * @return 捕获ANR信息
     */
    @Nullable
    static synchronized String collectAnrInfo(Context context) {
        String sep = UnityPlayerActivity.adjustValue("");
        // Calls within 5000 ms of the last hit return null; e.g. a hit at uptime 10000 blocks
        // calls until 15000. lastCheckMillis only moves when something is returned, so calls that
        // find nothing keep polling every time. The initial -1 lets the first call through once
        // uptime passes about 5 s.
        if (SystemClock.uptimeMillis() - lastCheckMillis < 5000) {
            return null;
        }
        try {
            // Only an error state whose pid is this process counts. A null result, another pid or
            // a thrown exception falls through to the pending trace report.
            ActivityManager.ProcessErrorStateInfo info = CrashHeader.getProcessErrorStateInfo(context);
            sameState:
            if (info != null && Process.myPid() == info.pid) {
                // String.valueOf makes null text fields compare equal without separate null
                // checks. An identical state was already reported, so control breaks out of the
                // labeled block to the pending-report check.
                if (lastErrorState != null
                        && String.valueOf(lastErrorState.condition)
                        .equals(String.valueOf(info.condition))
                        && String.valueOf(lastErrorState.processName)
                        .equals(String.valueOf(info.processName))
                        && String.valueOf(lastErrorState.pid)
                        .equals(String.valueOf(info.pid))
                        && String.valueOf(lastErrorState.uid)
                        .equals(String.valueOf(info.uid))
                        && String.valueOf(lastErrorState.tag)
                        .equals(String.valueOf(info.tag))
                        && String.valueOf(lastErrorState.shortMsg)
                        .equals(String.valueOf(info.shortMsg))
                        && String.valueOf(lastErrorState.longMsg)
                        .equals(String.valueOf(info.longMsg))) {
                    break sameState;
                }
                // A new state replaces the remembered one and discards any trace report stored
                // earlier, so only a trace file seen after this point is returned by a later call.
                lastErrorState = info;
                pendingReport = null;
                lastCheckMillis = SystemClock.uptimeMillis();
                reported = false;
                // With detail reporting on, every field of the state is joined with sep; otherwise
                // a fixed short text is returned.
                if (ApmInsight.shouldReportAnrDetail()) {
                    return UnityPlayerActivity.adjustValue("")
                            + UnityPlayerActivity.adjustValue("")
                            + info.condition
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.processName
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.pid
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.uid
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.tag
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.shortMsg
                            + sep
                            + UnityPlayerActivity.adjustValue("")
                            + info.longMsg
                            + sep
                            + UnityPlayerActivity.adjustValue("");
                } else {
                    return UnityPlayerActivity.adjustValue("");
                }
            }
        } catch (Throwable ignored) {
        }
        // The trace report is handed out once: it is cleared, reported is set and the 5 s throttle
        // restarts.
        if (pendingReport != null) {
            reported = true;
            String log = pendingReport;
            pendingReport = null;
            lastCheckMillis = SystemClock.uptimeMillis();
            return log;
        }
        return null;
    }


    /**
     * 主线程堆栈轨迹
     *
     * @return
     */
    public static JSONObject dumpMainThreadStack() throws JSONException {
        // Reads the main thread's stack from whichever thread calls this, and stores the number 1
        // and the stack as text.
        try {
            StackTraceElement[] stack = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(UnityPlayerActivity.adjustValue(""), 1);
            jsonObject.put(UnityPlayerActivity.adjustValue(""), CrashUtils.stackTraceToString(stack));
            return jsonObject;
        } catch (Throwable thr) {
            // Failures are logged and null is returned, so callers must handle a missing stack.
            CrashLogger.prepare();
            ErrorLogger.log(thr, UnityPlayerActivity.adjustValue(""));
        }
        return null;
    }

    /**
     * 创建监听器，监听trace文件出现
     *
     * @param tracePath   目录地址
     * @param reportSource 报告源
     */
    public static void watchTraceFile(final String tracePath,
                                      final MessageDispatcher.ReportSource reportSource) {
        // Stopping the old observer first keeps a single active watch when the path changes.
        if (traceObserver != null) {
            traceObserver.stopWatching();
        }
        // MOVED_TO and CLOSE_WRITE fire when a file is moved into the directory or closed after
        // writing, not while it is still being written.
        traceObserver = new FileObserver(tracePath,
                FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE) {
            @Override
            public void onEvent(int event, @Nullable String path) {
                // Events without a file name are ignored.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                try {
                    // The report is built outside the lock so a slow read does not block
                    // collectAnrInfo; only the hand-off is synchronized. A null report clears
                    // whatever was pending.
                    String report = reportSource.getReport();
                    synchronized (AnrMonitor.class) {
                        pendingReport = report;
                    }
                } catch (Throwable t) {
                    CrashLogger.prepare();
                    ErrorLogger.log(t, UnityPlayerActivity.adjustValue(""));
                }
            }
        };
        traceObserver.startWatching();
    }

    public static boolean isReported() {
        return reported;
    }

    /**
     * Forgets the last state, so an identical state seen later is reported again.
     */
    public static void clearErrorState() {
        lastErrorState = null;
    }
}
