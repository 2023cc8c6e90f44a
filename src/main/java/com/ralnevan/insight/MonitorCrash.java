/*
 * Holds the monitor's fixed settings behind getters, plus one static hook for upload headers. Only
 * the ignore check changes at run time, because it reads the remote config's pattern list on every
 * call.
 */
package com.ralnevan.insight;

import com.ralnevan.insight.runtime.RemoteConfig;

import org.json.JSONArray;

import java.util.regex.Pattern;

/** The monitor's config, handed to ApmInsight.init; the remote config can add crash patterns to ignore. */
public final class MonitorCrash {
    /** Headers the host adds to each upload. */
    public static CustomRequestHeader mCustomRequestHeader;

    private final boolean ensureEnable = true;
    private final long launchCrashInterval = 8000L;
    private final boolean reportAnrDetail = true;

    public boolean isEnsureEnable() {
        return ensureEnable;
    }

    /** A crash within this many milliseconds of the launch is a launch crash. */
    public long getLaunchCrashInterval() {
        return launchCrashInterval;
    }

    /**
     * Package-private, so outside code reads it through ApmInsight.shouldReportAnrDetail.
     */
    boolean isReportAnrDetail() {
        return reportAnrDetail;
    }

    /** True when the stack matches one of the remote config's "crash_ignore" patterns. */
    public boolean isCrashIgnored(String stack) {
        JSONArray patterns = RemoteConfig.getArray("crash_ignore");
        // A missing pattern list or a null stack means nothing is ignored. Patterns are compiled
        // afresh on every call and match anywhere in the stack, so the pattern OutOfMemory matches
        // a stack that contains java.lang.OutOfMemoryError.
        for (int i = 0; patterns != null && stack != null && i < patterns.length(); i++) {
            // An invalid pattern is skipped instead of failing the whole check, and the later
            // patterns are still tried.
            try {
                if (Pattern.compile(patterns.optString(i)).matcher(stack).find()) {
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
