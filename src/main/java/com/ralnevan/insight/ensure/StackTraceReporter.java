/*
 * Builds a JSON report from a stack trace, a message, the current time and a tag, then puts it on
 * the report queue. Any failure while building or queueing is swallowed, so the caller never gets
 * an exception from reporting.
 */
package com.ralnevan.insight.ensure;

import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.network.CrashUtils;
import com.ralnevan.insight.upload.ReportQueue;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/** Queues a soft-assert report (stack, message, tag) for the batched upload. */
public final class StackTraceReporter {
    public static void report(StackTraceElement[] stack, String message, String tag) {
        try {
            JSONObject json = new JSONObject();
            // The stack array is stored as one text string, not as a JSON array.
            json.put("stack", CrashUtils.stackTraceToString(stack));
            json.put("message", message);
            // The time is taken when the report is built, not when it is uploaded.
            json.put("time", System.currentTimeMillis());
            // the tag goes under the key that ReportQueue reads the log type from
            json.put(UnityPlayerActivity.adjustValue(""), tag);
            ReportQueue.enqueue(new ReportEntity(json));
        } catch (Throwable ignored) {
        }
    }
}
