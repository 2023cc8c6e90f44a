/*
 * Tracks one page load in a web view. The setters record the offline and preload state and whether
 * to report, and the page callbacks stamp the start and trigger a report on finish or error. The
 * report method hands the event to StatsReporter with a lazily built JSON of time, code and flags.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.os.SystemClock;
import android.webkit.WebView;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import org.json.JSONObject;

/** Times an ad page's load (start, progress, finish or error) and reports it when reporting is on. */
public class PreloadTracker {
    static final String EVENT = "landing_page_load";
    private final AdInfo adInfo;
    private final WebView webView;
    private int offlineStatus;
    private boolean preload;
    private boolean reportEnabled;
    /**
     * Stays zero until onPageStarted runs; it uses the elapsed-realtime clock, so wall-clock
     * changes don't skew load times.
     */
    private long startedAt;
    int progress;

    public PreloadTracker(AdInfo adInfo, WebView webView) {
        this.adInfo = adInfo;
        this.webView = webView;
    }

    public void setOfflineStatus(int offlineStatus) {
        this.offlineStatus = offlineStatus;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    public void onPageStarted(String url) {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void onProgress(int progress) {
        this.progress = progress;
    }

    public void onPageFinished(String url) {
        // A finish reports code 0; startedAt is not reset, so a second finish measures from the
        // same start.
        report(0);
    }

    public void onPageError(int errorCode) {
        report(errorCode);
    }

    private void report(int code) {
        if (!reportEnabled) {
            return;
        }
        // Example: a start at 10000 ms and a report at 12500 ms give a load_time of 2500; with no
        // start seen, the time is 0.
        long time = startedAt > 0 ? SystemClock.elapsedRealtime() - startedAt : 0;
        StatsReporter.report(System.currentTimeMillis(), adInfo, adInfo != null ? adInfo.getTag() : null, EVENT,
                () -> {
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("load_time", time).put("code", code).put("offline", offlineStatus).put("preload", preload);
                    } catch (Exception ignored) {
                    }
                    return extra;
                });
    }
}
