/*
 * Sends the calling thread's stack with a message to the stack-trace reporter when the ensure
 * option is enabled, after the constructor has initialised InsightCore.
 */
package com.ralnevan.insight.anr;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ensure.InsightCore;
import com.ralnevan.insight.ensure.StackTraceReporter;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Ensure性能监控数据上报器
 *
 */
public final class EnsureReporter {

    public EnsureReporter() {
        InsightCore.init();
    }

    public static void report(String message) {
        if (ApmInsight.getConfig().isEnsureEnable()) {
            StackTraceReporter.report(Thread.currentThread().getStackTrace(),
                    message,
                    UnityPlayerActivity.adjustValue(""));
        }
    }

}
