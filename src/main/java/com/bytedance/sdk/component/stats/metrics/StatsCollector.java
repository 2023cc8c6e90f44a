/*
 * Accumulates fifty-nine long counters for network, media, rendering, input and runtime activity,
 * and turns them into a JSON report. Each getter hands out the live AtomicLong, so callers update
 * counters directly, while recordSend updates the bytes-sent and send-count pair together. toJson
 * reads the counters, derives four averages, mixes in values from SdkCore and ClientConfig, and
 * adds more counters only when the network state allows detail. reset zeroes every counter. It
 * shares the instance lock with recordSend, but toJson and direct getter updates do not take that
 * lock.
 */
package com.bytedance.sdk.component.stats.metrics;

import com.bytedance.sdk.component.net.core.SdkCore;
import com.bytedance.sdk.component.net.core.stats.ClientConfig;
import com.bytedance.sdk.component.net.core.ResponseInfo;
import com.bytedance.sdk.component.net.core.NetworkState;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class StatsCollector {
    /**
     * Every field starts at zero. bytesSent and sendCount form a pair: recordSend adds to the
     * first and increments the second, and toJson divides one by the other.
     */
    private AtomicLong bytesSent = new AtomicLong();
    private AtomicLong sendCount = new AtomicLong();
    private AtomicLong pageLoadTime = new AtomicLong();
    private AtomicLong reqCount = new AtomicLong();
    private AtomicLong errorCount = new AtomicLong();
    private AtomicLong retryCount = new AtomicLong();
    private AtomicLong cacheHits = new AtomicLong();
    private AtomicLong cacheMisses = new AtomicLong();
    private AtomicLong timeoutCount = new AtomicLong();
    private AtomicLong connectTime = new AtomicLong();
    private AtomicLong readTime = new AtomicLong();
    private AtomicLong writeTime = new AtomicLong();
    private AtomicLong dnsTime = new AtomicLong();
    private AtomicLong sslTime = new AtomicLong();
    private AtomicLong redirectCount = new AtomicLong();
    private AtomicLong requestBytes = new AtomicLong();
    private AtomicLong pageBytes = new AtomicLong();
    private AtomicLong downloadBytes = new AtomicLong();
    private AtomicLong uploadBytes = new AtomicLong();
    private AtomicLong imageCount = new AtomicLong();
    private AtomicLong scriptCount = new AtomicLong();
    private AtomicLong styleCount = new AtomicLong();
    private AtomicLong fontCount = new AtomicLong();
    private AtomicLong videoCount = new AtomicLong();
    private AtomicLong audioCount = new AtomicLong();
    private AtomicLong mediaErrors = new AtomicLong();
    private AtomicLong socketOpens = new AtomicLong();
    private AtomicLong socketErrors = new AtomicLong();
    private AtomicLong frameDrops = new AtomicLong();
    private AtomicLong jankCount = new AtomicLong();
    private AtomicLong lastFrameTime = new AtomicLong();
    private AtomicLong renderTime = new AtomicLong();
    private AtomicLong layoutTime = new AtomicLong();
    private AtomicLong paintTime = new AtomicLong();
    private AtomicLong scrollCount = new AtomicLong();
    private AtomicLong tapCount = new AtomicLong();
    private AtomicLong pinchCount = new AtomicLong();
    private AtomicLong idleTime = new AtomicLong();
    private AtomicLong busyTime = new AtomicLong();
    private AtomicLong pendingCount = new AtomicLong();
    private AtomicLong queuedCount = new AtomicLong();
    /**
     * Nothing in this class writes a time here. reset sets it to zero like the rest, and toJson
     * reports it only in the detail section.
     */
    private AtomicLong lastResetTime = new AtomicLong();
    private AtomicLong heapBytes = new AtomicLong();
    /**
     * No comparison with heapBytes happens in this class, so this value holds only what a caller
     * sets through getPeakHeap.
     */
    private AtomicLong peakHeap = new AtomicLong();
    private AtomicLong startTime = new AtomicLong();
    private AtomicLong gcCount = new AtomicLong();
    private AtomicLong threadCount = new AtomicLong();
    private AtomicLong memoryBytes = new AtomicLong();
    private AtomicLong netBytes = new AtomicLong();
    private AtomicLong cpuTime = new AtomicLong();
    private AtomicLong batteryLevel = new AtomicLong();
    private AtomicLong frameCount = new AtomicLong();
    private AtomicLong eventCount = new AtomicLong();
    private AtomicLong sessionCount = new AtomicLong();
    private AtomicLong resetCount = new AtomicLong();
    private AtomicLong loadCount = new AtomicLong();
    private AtomicLong flushCount = new AtomicLong();
    private AtomicLong exportCount = new AtomicLong();
    private AtomicLong samples = new AtomicLong();

    /**
     * Like every getter here, this returns the counter object itself rather than its value. A
     * caller's set or add therefore changes what toJson and reset later see.
     */
    public AtomicLong getPeakHeap() {
        return peakHeap;
    }

    public AtomicLong getDownloadBytes() {
        return downloadBytes;
    }

    public AtomicLong getStyleCount() {
        return styleCount;
    }

    public AtomicLong getMemoryBytes() {
        return memoryBytes;
    }

    public AtomicLong getFlushCount() {
        return flushCount;
    }

    public AtomicLong getLayoutTime() {
        return layoutTime;
    }

    public AtomicLong getWriteTime() {
        return writeTime;
    }

    public AtomicLong getRenderTime() {
        return renderTime;
    }

    public AtomicLong getIdleTime() {
        return idleTime;
    }

    public AtomicLong getSamples() {
        return samples;
    }

    /**
     * Adds size to bytesSent and counts one send. Because reset holds the same lock, a reset
     * cannot land between the two updates. toJson reads without the lock, so it may still pair a
     * new total with an old count. A negative size is added as given.
     */
    public synchronized void recordSend(long size) {
        bytesSent.getAndAdd(size);
        sendCount.incrementAndGet();
    }

    public AtomicLong getCacheHits() {
        return cacheHits;
    }

    /**
     * recordSend also writes this counter. Adding to it directly skips the matching sendCount
     * increment and so shifts the average that toJson reports.
     */
    public AtomicLong getBytesSent() {
        return bytesSent;
    }

    public AtomicLong getFontCount() {
        return fontCount;
    }

    public AtomicLong getFrameDrops() {
        return frameDrops;
    }

    public AtomicLong getSocketOpens() {
        return socketOpens;
    }

    /**
     * toJson reports this counter only when the network state has detail enabled.
     */
    public AtomicLong getLastFrameTime() {
        return lastFrameTime;
    }

    public AtomicLong getSslTime() {
        return sslTime;
    }

    public AtomicLong getNetBytes() {
        return netBytes;
    }

    public AtomicLong getConnectTime() {
        return connectTime;
    }

    public AtomicLong getPageBytes() {
        return pageBytes;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    public AtomicLong getCpuTime() {
        return cpuTime;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getThreadCount() {
        return threadCount;
    }

    public AtomicLong getScrollCount() {
        return scrollCount;
    }

    public AtomicLong getMediaErrors() {
        return mediaErrors;
    }

    public AtomicLong getTapCount() {
        return tapCount;
    }

    public AtomicLong getPageLoadTime() {
        return pageLoadTime;
    }

    public AtomicLong getFrameCount() {
        return frameCount;
    }

    public AtomicLong getCacheMisses() {
        return cacheMisses;
    }

    public AtomicLong getSocketErrors() {
        return socketErrors;
    }

    public AtomicLong getExportCount() {
        return exportCount;
    }

    /**
     * Builds a new JSONObject on each call and stores reportValue unchanged beside the counters.
     * Keys come from the adjustValue call. Counters are read one at a time without the lock, so a
     * concurrent update or reset can make values in one report come from different moments.
     */
    public JSONObject toJson(long reportValue) {
        JSONObject json = new JSONObject();
        try {
            // The local sendCount shadows the field of the same name. It is read once, so the
            // divisor and the reported count agree.
            long sendCount = getSendCount().get();
            // Division is done in float, which keeps 24 bits of mantissa, so totals above
            // 16,777,216 are rounded before dividing. Multiplying by 1.0f leaves the value
            // unchanged.
            float bytesSent = ((float) getBytesSent().get()) * 1.0f;
            // averages fall back to a divisor of 1 when no samples were counted
            json.put(UnityPlayerActivity.adjustValue(""), bytesSent / (sendCount == 0 ? 1 : sendCount));
            // Reporting the raw count next to the average shows when the fallback applied. For
            // example, bytesSent 3000 over sendCount 4 gives 750.0, while sendCount 0 reports the
            // undivided total.
            json.put(UnityPlayerActivity.adjustValue(""), sendCount);
            // Same pattern as above: pageLoadTime 900 over reqCount 3 gives 300.0, and with
            // reqCount 0 the raw total 900.0 is reported.
            long reqCount = getReqCount().get();
            json.put(UnityPlayerActivity.adjustValue(""), (((float) getPageLoadTime().get()) * 1.0f) / (reqCount == 0 ? 1 : reqCount));
            json.put(UnityPlayerActivity.adjustValue(""), reqCount);
            json.put(UnityPlayerActivity.adjustValue(""), reportValue);
            // Reads the field directly rather than through getWriteTime. Both reach the same
            // AtomicLong.
            json.put(UnityPlayerActivity.adjustValue(""), this.writeTime.get());
            json.put(UnityPlayerActivity.adjustValue(""), getErrorCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getRetryCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getCacheHits().get());
            json.put(UnityPlayerActivity.adjustValue(""), getTimeoutCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getConnectTime().get());
            long readTime = getReadTime().get();
            json.put(UnityPlayerActivity.adjustValue(""), readTime);
            // cacheMisses and dnsTime are both read before either is put, and are put in the
            // opposite order. The reads are independent, so the order does not change the values.
            long cacheMisses = getCacheMisses().get();
            long dnsTime = getDnsTime().get();
            json.put(UnityPlayerActivity.adjustValue(""), dnsTime);
            json.put(UnityPlayerActivity.adjustValue(""), cacheMisses);
            json.put(UnityPlayerActivity.adjustValue(""), getUploadBytes().get());
            json.put(UnityPlayerActivity.adjustValue(""), getImageCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getScriptCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getStyleCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getFontCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getVideoCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getAudioCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getMediaErrors().get());
            json.put(UnityPlayerActivity.adjustValue(""), getSocketOpens().get());
            // redirectCount and requestBytes are read once each. They serve as divisors below and
            // as reported values further down, so both uses see the same number.
            long redirectCount = getRedirectCount().get();
            long requestBytes = getRequestBytes().get();
            // pageBytes is divided by redirectCount: 5000 over 2 gives 2500.0, and with no
            // redirects the full pageBytes total is reported.
            json.put(UnityPlayerActivity.adjustValue(""), (((float) getPageBytes().get()) * 1.0f) / (redirectCount == 0 ? 1 : redirectCount));
            // downloadBytes is divided by requestBytes: 8000 over 4000 gives 2.0, and requestBytes
            // 0 falls back to the raw downloadBytes.
            json.put(UnityPlayerActivity.adjustValue(""), (((float) getDownloadBytes().get()) * 1.0f) / (requestBytes == 0 ? 1 : requestBytes));
            json.put(UnityPlayerActivity.adjustValue(""), getSslTime().get());
            json.put(UnityPlayerActivity.adjustValue(""), redirectCount);
            json.put(UnityPlayerActivity.adjustValue(""), requestBytes);
            // The SdkCore and ClientConfig values are not counters of this class, so reset leaves
            // them alone. An exception from any of these calls ends the report early through the
            // catch below.
            json.put(UnityPlayerActivity.adjustValue(""), SdkCore.getInstance().getStatus());
            json.put(UnityPlayerActivity.adjustValue(""), getGcCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getThreadCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getMemoryBytes().get());
            json.put(UnityPlayerActivity.adjustValue(""), getNetBytes().get());
            json.put(UnityPlayerActivity.adjustValue(""), getCpuTime().get());
            json.put(UnityPlayerActivity.adjustValue(""), getBatteryLevel().get());
            json.put(UnityPlayerActivity.adjustValue(""), getFrameCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getEventCount().get());
            // Reports the number of registry entries, not the entries themselves.
            json.put(UnityPlayerActivity.adjustValue(""), ClientConfig.registry.getEntries().size());
            json.put(UnityPlayerActivity.adjustValue(""), getSessionCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getResetCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getLoadCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getFlushCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), getExportCount().get());
            json.put(UnityPlayerActivity.adjustValue(""), ClientConfig.primaryValue);
            json.put(UnityPlayerActivity.adjustValue(""), ClientConfig.secondaryValue);
            json.put(UnityPlayerActivity.adjustValue(""), getSamples().get());
            // Everything from here depends on the network state. When it is null, the state, the
            // response code and all detail counters are left out.
            NetworkState networkState = SdkCore.getInstance().getNetworkState();
            if (networkState != null) {
                json.put(UnityPlayerActivity.adjustValue(""), networkState.getState());
                ResponseInfo responseInfo = networkState.getResponseInfo();
                // A missing response info drops only the code; the detail check below still runs.
                if (responseInfo != null) {
                    json.put(UnityPlayerActivity.adjustValue(""), responseInfo.getCode());
                }
                // Eighteen counters are reported only when detail is enabled, although reset
                // clears them in every case.
                if (networkState.isDetailEnabled()) {
                    json.put(UnityPlayerActivity.adjustValue(""), getSocketErrors().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getFrameDrops().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getJankCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getLastFrameTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getRenderTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getLayoutTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getPaintTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getScrollCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getTapCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getPinchCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getIdleTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getBusyTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getPendingCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getQueuedCount().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getLastResetTime().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getHeapBytes().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getPeakHeap().get());
                    json.put(UnityPlayerActivity.adjustValue(""), getStartTime().get());
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception raised while filling the object is swallowed. The returned object then
        // holds only the keys put before the failure, and the caller gets no sign of it.
        return json;
    }

    public AtomicLong getLastResetTime() {
        return lastResetTime;
    }

    public AtomicLong getJankCount() {
        return jankCount;
    }

    public AtomicLong getStartTime() {
        return startTime;
    }

    /**
     * Zeroes every counter, one at a time, under the instance lock. The lock excludes recordSend
     * but not toJson or direct getter updates, so a report taken at the same time may mix old and
     * zeroed values. resetCount is zeroed rather than incremented, and lastResetTime and startTime
     * become 0, not a time.
     */
    public synchronized void reset() {
        getPageLoadTime().set(0);
        getRedirectCount().set(0);
        getRequestBytes().set(0);
        getSslTime().set(0);
        getDownloadBytes().set(0);
        getPageBytes().set(0);
        getDnsTime().set(0);
        getReadTime().set(0);
        getWriteTime().set(0);
        getCacheHits().set(0);
        getBytesSent().set(0);
        getErrorCount().set(0);
        getTimeoutCount().set(0);
        getRetryCount().set(0);
        getConnectTime().set(0);
        getReqCount().set(0);
        getSendCount().set(0);
        getCacheMisses().set(0);
        getUploadBytes().set(0);
        getImageCount().set(0);
        getScriptCount().set(0);
        getStyleCount().set(0);
        getFontCount().set(0);
        getVideoCount().set(0);
        getAudioCount().set(0);
        getMediaErrors().set(0);
        getSocketOpens().set(0);
        getSocketErrors().set(0);
        getFrameDrops().set(0);
        getJankCount().set(0);
        getLastFrameTime().set(0);
        getRenderTime().set(0);
        getLayoutTime().set(0);
        getPaintTime().set(0);
        getScrollCount().set(0);
        getTapCount().set(0);
        getPinchCount().set(0);
        getGcCount().set(0);
        getIdleTime().set(0);
        getBusyTime().set(0);
        getPendingCount().set(0);
        getQueuedCount().set(0);
        getLastResetTime().set(0);
        getHeapBytes().set(0);
        getPeakHeap().set(0);
        getStartTime().set(0);
        getMemoryBytes().set(0);
        getThreadCount().set(0);
        getCpuTime().set(0);
        getBatteryLevel().set(0);
        getNetBytes().set(0);
        getFrameCount().set(0);
        getEventCount().set(0);
        getSessionCount().set(0);
        getLoadCount().set(0);
        getResetCount().set(0);
        getFlushCount().set(0);
        getExportCount().set(0);
        getSamples().set(0);
    }

    public AtomicLong getReadTime() {
        return readTime;
    }

    /**
     * toJson divides downloadBytes by this counter, so a zero here makes it report downloadBytes
     * undivided.
     */
    public AtomicLong getRequestBytes() {
        return requestBytes;
    }

    public AtomicLong getSessionCount() {
        return sessionCount;
    }

    public AtomicLong getEventCount() {
        return eventCount;
    }

    public AtomicLong getVideoCount() {
        return videoCount;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getBatteryLevel() {
        return batteryLevel;
    }

    public AtomicLong getHeapBytes() {
        return heapBytes;
    }

    public AtomicLong getImageCount() {
        return imageCount;
    }

    public AtomicLong getScriptCount() {
        return scriptCount;
    }

    public AtomicLong getLoadCount() {
        return loadCount;
    }

    public AtomicLong getQueuedCount() {
        return queuedCount;
    }

    public AtomicLong getPaintTime() {
        return paintTime;
    }

    public AtomicLong getAudioCount() {
        return audioCount;
    }

    public AtomicLong getResetCount() {
        return resetCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getPinchCount() {
        return pinchCount;
    }

    /**
     * Reported in every toJson call, not only in the detail section.
     */
    public AtomicLong getUploadBytes() {
        return uploadBytes;
    }

    public AtomicLong getDnsTime() {
        return dnsTime;
    }

    public AtomicLong getGcCount() {
        return gcCount;
    }

    public AtomicLong getBusyTime() {
        return busyTime;
    }

    /**
     * recordSend increments this counter, and toJson uses it as the divisor for average bytes per
     * send.
     */
    public AtomicLong getSendCount() {
        return sendCount;
    }

    /**
     * Serves as the divisor for the pageLoadTime average. Nothing in this class increments it, so
     * it changes only through callers or reset.
     */
    public AtomicLong getReqCount() {
        return reqCount;
    }

    /**
     * Serves both as the divisor for the pageBytes average in toJson and as a reported value of
     * its own.
     */
    public AtomicLong getRedirectCount() {
        return redirectCount;
    }
}
