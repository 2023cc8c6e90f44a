/*
 * Records the stages of one video load as stats events, keyed by a VideoLoadKey. The first call,
 * Kjv(QWA, key, listener), opens a VideoLoadSession with a new session id, a cache state (1 for
 * cached, 2 for not cached) and the start time, and sends a start event. Each later step method
 * looks the session up by key and returns silently if there is none. It then builds the shared
 * extras through Kjv(QWA, String, int, VideoLoadRequest), adds a step-specific payload and reports
 * through the private Kjv(event, name, data, callback). GNk, and Yhp with a callback, send a final
 * event and remove the session; the play-end method can also upload a LogStats record.
 */
package com.bytedance.sdk.openadsdk.mc.kU.Kjv;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoLoadRequest;
import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.VideoInfo;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.model.QWA;
import com.bytedance.sdk.openadsdk.event.LogEvent;
import com.bytedance.sdk.openadsdk.mc.VideoPayloadCallback;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.CacheResultPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.CacheStepPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.DownloadPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.PlayEndPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.PreloadEndPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.PreloadEventPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.ReadRangePayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.SessionEndPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.TimeWindowPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.VideoEventPayload;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.VideoLoadSession;
import com.bytedance.sdk.openadsdk.mc.kU.Yhp.VideoStatsEvent;
import com.bytedance.sdk.openadsdk.stats.StatsReporter;
import com.bytedance.sdk.openadsdk.utils.TOS;
import com.bytedance.sdk.openadsdk.utils.SessionIds;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLoadStats {
    /**
     * Holds the open sessions. Weak keys let an entry vanish once its VideoLoadKey is no longer
     * referenced elsewhere, even if no ending step ran. The synchronized wrapper serializes single
     * get, put and remove calls, but a get followed by later use is not atomic.
     */
    private static final Map<com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey, VideoLoadSession> SESSIONS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Opens a session and sends the start event. If any argument is null, nothing is stored or
     * sent, so every later step for this key does nothing. A second call with the same key
     * replaces the earlier session with a new id and start time.
     */
    public static void Kjv(QWA adInfo, com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadRequest listener) {
        if (adInfo == null || key == null || listener == null) {
            return;
        }
        String sessionId = SessionIds.newSessionId();
        boolean isCached = CacheDirFactory.getICacheDir(adInfo.PPo()).isCached(listener);
        // State 1 means the listener's file is already in the cache directory returned for
        // adInfo.PPo(), and 2 means it is not. The same value is reused in every later event of
        // the session.
        int state = isCached ? 1 : 2;
        VideoLoadSession process = new VideoLoadSession(SystemClock.elapsedRealtime(), sessionId, state, listener, adInfo);
        SESSIONS.put(key, process);

        JSONObject extras = Kjv(adInfo, sessionId, state, listener);
        String tag = TOS.Kjv(adInfo);
        try {
            int retries = listener.retryCount;
            // The retry count is added only when it is positive, here and in every step below, so
            // a first attempt carries no retry entry.
            if (retries > 0) {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            }
            extras.put(UnityPlayerActivity.adjustValue(""), listener.isPreload() ? 1 : 0);
        } catch (JSONException e) {
            Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
        }
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo, tag,
                extras, null);
        // The flag passed to event.Kjv is true only when the listener's tracking id is -1; the
        // step methods pass result.RDh() instead.
        event.Kjv(listener.getTrackingId() == -1);
        // The start event has no payload and no data object, so the reported data holds only the
        // serialized extras.
        Kjv(event, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Sends a ready-made event straight through VideoStatsReporter, bypassing both the sessions
     * and StatsReporter. Yhp below does the same for preload events.
     */
    public static void Kjv(VideoStatsEvent<VideoEventPayload> event) {
        com.bytedance.sdk.openadsdk.hMq.VideoStatsReporter.sendEvent(UnityPlayerActivity.adjustValue(""), event);
    }

    public static void Yhp(VideoStatsEvent<PreloadEventPayload> event) {
        com.bytedance.sdk.openadsdk.hMq.VideoStatsReporter.sendEvent(UnityPlayerActivity.adjustValue(""), event);
    }

    /**
     * Cache-step event. The payload takes result.Yhp(), the duration, result.mc() and result.kU(),
     * and the data object carries the start time and result.enB(). Unlike the read-range and
     * time-window steps, it is reported even when the duration or start time is zero or negative.
     */
    public static void mc(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result) {
        if (key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        // If the session yields a null VideoLoadRequest or a null QWA, the step is dropped without
        // a report.
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();

        CacheStepPayload payload = new CacheStepPayload();
        payload.Kjv(result.Yhp());
        payload.Yhp(duration);
        payload.Kjv(result.mc());
        payload.Yhp(result.kU());

        // process.Yhp() and process.GNk() fill the sessionId and state parameters of the extras
        // builder, so every step repeats the values stored when the session opened.
        JSONObject extras = Kjv(adInfo, process.Yhp(), process.GNk(), listener);
        String tag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo, tag,
                extras, payload);
        event.Kjv(result.RDh());

        // The report call sits inside this try, so a JSONException while filling the data object
        // skips the report entirely.
        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());
            Kjv(event, UnityPlayerActivity.adjustValue(""), object);
        } catch (JSONException e) {
            Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
        }
    }

    /**
     * Builds the absolute path of the file named by the listener's file hash inside its cache
     * directory; for example, cache directory /c and hash ab12 give /c/ab12.
     */
    private static String mc(VideoLoadRequest listener) {
        return new File(listener.getCacheDir(), listener.getFileHash()).getAbsolutePath();
    }

    /**
     * Download event, sent only when result.Pdn() is positive; a zero or negative value returns
     * before the session is even looked up. No data object is sent. Yhp with a callback calls this
     * first, so the download event comes before the session-end event.
     */
    public static void kU(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result) {
        if (key == null || result == null) {
            return;
        }
        if (result.Pdn() <= 0) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long duration = result.GNk();
        DownloadPayload payload = new DownloadPayload();
        payload.Kjv(result.Yhp());
        payload.Yhp(duration);
        payload.Kjv(result.Pdn());
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
            }
        }
        String tag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo, tag,
                extras, payload);
        event.Kjv(result.RDh());
        Kjv(event, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Cache-result event. It is built like the cache step but with a CacheResultPayload, and it
     * passes the callback on. The callback sees the payload only if this event's name is one of
     * the three that trigger it.
     */
    public static void Kjv(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result, VideoPayloadCallback callback) {
        if (key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();
        CacheResultPayload payload = new CacheResultPayload();
        payload.Yhp(result.Yhp());
        payload.Kjv(duration);
        payload.Kjv(result.fWG());
        payload.Yhp(result.VN());
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        String tag = UnityPlayerActivity.adjustValue("");
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError("", tag, e);
            }
        }
        String logTag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo,
                logTag, extras, payload);
        event.Kjv(result.RDh());

        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());
            Kjv(event, UnityPlayerActivity.adjustValue(""), object, callback);
        } catch (JSONException e) {
            Logger.logError("", tag, e);
        }
    }

    /**
     * Read-range event. Unlike the cache steps, it is dropped when the duration or the start time
     * is zero or negative; for example, a result with start 0 and duration 40 sends nothing.
     */
    public static void Kjv(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result) {
        if (key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();
        if (duration <= 0 || startTime <= 0) return;
        ReadRangePayload payload = new ReadRangePayload();
        payload.Kjv(result.Yhp());
        payload.Yhp(duration);
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        String tag = UnityPlayerActivity.adjustValue("");
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError("", tag, e);
            }
        }
        String logTag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo,
                logTag, extras, payload);
        event.Kjv(result.RDh());
        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());
            Kjv(event, UnityPlayerActivity.adjustValue(""), object);
        } catch (JSONException e) {
            Logger.logError("", tag, e);
        }
    }

    /**
     * Time-window event, with a TimeWindowPayload and the same rule as the read-range step that
     * both the duration and the start time must be positive.
     */
    public static void Yhp(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result) {
        if (key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();
        if (duration <= 0 || startTime <= 0) return;
        TimeWindowPayload payload = new TimeWindowPayload();
        payload.Kjv(result.Yhp());
        payload.Yhp(duration);
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        String tag = UnityPlayerActivity.adjustValue("");
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError("", tag, e);
            }
        }
        String logTag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo,
                logTag, extras, payload);
        event.Kjv(result.RDh());

        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());
            Kjv(event, UnityPlayerActivity.adjustValue(""), object);
        } catch (JSONException e) {
            Logger.logError("", tag, e);
        }
    }

    /**
     * Result event without a StepResult. The extras get the retry count, success as 1 or 0, and a
     * nested object holding m; no payload or data object is sent. The session stays open.
     */
    public static void Kjv(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, boolean success, String m) {
        if (key == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        try {
            int retries = listener.retryCount;
            if (retries > 0) {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            }
            extras.put(UnityPlayerActivity.adjustValue(""), success ? 1 : 0);
            JSONObject object = new JSONObject();
            // m is stored as given. A null m leaves the nested object empty, because
            // JSONObject.put with a null value removes the key.
            object.put(UnityPlayerActivity.adjustValue(""), m);
            extras.put(UnityPlayerActivity.adjustValue(""), object);
        } catch (JSONException e) {
            Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
        }
        String tag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent(adInfo, tag,
                extras, null);
        Kjv(event, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Preload-end event, carrying a PreloadEndPayload built from result.SI(). After reporting, it
     * ends the session, so later steps for this key are ignored.
     */
    public static void GNk(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result) {
        if (key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();
        PreloadEndPayload payload = new PreloadEndPayload(result.SI());
        payload.Kjv(result.Yhp());
        payload.Yhp(duration);
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        String tag = UnityPlayerActivity.adjustValue("");
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError("", tag, e);
            }
        }
        String logTag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo,
                logTag, extras, payload);
        event.Kjv(result.RDh());

        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());

            Kjv(event, UnityPlayerActivity.adjustValue(""), object);
        } catch (JSONException e) {
            Logger.logError("", tag, e);
        }
        // The session is removed even when building the data failed and nothing was reported.
        SESSIONS.remove(key);
    }

    /**
     * Session-end step. It first sends the download event through kU, then sends a
     * SessionEndPayload event with the callback, and finally removes the session.
     */
    public static void Yhp(com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result, VideoPayloadCallback callback) {
        if (key == null || result == null) {
            return;
        }
        // kU has to run before the removal below, because it needs the session to still be
        // present; if the session is missing, kU also returns quietly.
        kU(key, result);
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }
        long startTime = result.Kjv();
        long duration = result.GNk();
        SessionEndPayload payload = new SessionEndPayload();
        payload.Yhp(result.Yhp());
        payload.Kjv(duration);
        payload.Kjv(result.VN());

        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        String tag = UnityPlayerActivity.adjustValue("");
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError("", tag, e);
            }
        }
        String logTag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo,
                logTag, extras, payload);
        event.Kjv(result.RDh());

        try {
            JSONObject object = new JSONObject();
            object.put(UnityPlayerActivity.adjustValue(""), startTime);
            object.put(UnityPlayerActivity.adjustValue(""), result.enB());
            Kjv(event, UnityPlayerActivity.adjustValue(""), object, callback);
        } catch (JSONException e) {
            Logger.logError("", tag, e);
        }
        // The session is ended whether or not the report was sent.
        SESSIONS.remove(key);
    }

    /**
     * Play-end event. It may first upload a LogStats record, then reports a PlayEndPayload with
     * the callback. The context is only null-checked, and the session is not removed here, so
     * later steps for the key still find it.
     */
    public static void Kjv(Context context, com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp.VideoLoadKey key, VideoLoadSession.StepResult result, VideoPayloadCallback callback) {
        if (context == null || key == null || result == null) {
            return;
        }
        VideoLoadSession process = SESSIONS.get(key);
        if (process == null) {
            return;
        }
        VideoLoadRequest listener = process.mc();
        QWA adInfo = process.kU();
        if (listener == null || adInfo == null) {
            return;
        }

        // The LogStats upload happens only when result.RDh() is false.
        if (!result.RDh()) {
            Kjv(adInfo, listener, result);
        }

        PlayEndPayload payload = new PlayEndPayload();
        payload.Kjv(result.hLn() ? 1 : 0);
        // The cached size is read, at send time, from the cache directory returned for
        // adInfo.PPo().
        payload.Yhp(CacheDirFactory.getICacheDir(adInfo.PPo()).getCachedSize(listener));
        // Elapsed real time since process.Kjv(); the session was created with elapsedRealtime as
        // its first constructor argument. For example, a session created at 5000 ms and ending at
        // 12500 ms gives 7500.
        payload.Kjv(SystemClock.elapsedRealtime() - process.Kjv());
        int state = process.GNk();
        JSONObject extras = Kjv(adInfo, process.Yhp(), state, listener);
        int retries = listener.retryCount;
        if (retries > 0) {
            try {
                extras.put(UnityPlayerActivity.adjustValue(""), retries);
            } catch (JSONException e) {
                Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
            }
        }
        String tag = TOS.Kjv(adInfo);
        VideoStatsEvent event = new VideoStatsEvent<>(adInfo, tag,
                extras, payload);
        event.Kjv(result.RDh());

        Kjv(event, UnityPlayerActivity.adjustValue(""), callback);
    }

    // 通用上报事件
    private static void Kjv(VideoStatsEvent event, String s) {
        Kjv(event, s, null, null);
    }

    private static void Kjv(VideoStatsEvent event, String s, VideoPayloadCallback callback) {
        Kjv(event, s, null, callback);
    }

    private static void Kjv(VideoStatsEvent event, String s, JSONObject data) {
        Kjv(event, s, data, null);
    }

    /**
     * Common report path. The name may get a prefix. Then StatsReporter.report receives the
     * wall-clock time, the ad, the tag, the name and a provider that builds the extra JSON only
     * when it is asked for, which can be after this method has returned.
     */
    private static void Kjv(VideoStatsEvent event, String s, JSONObject data, VideoPayloadCallback callback) {
        if (event == null) {
            return;
        }
        // A missing data object becomes an empty one, so the provider always has an object to
        // fill.
        if (data == null) {
            data = new JSONObject();
        }
        final JSONObject eventData = data;
        // The name is prefixed only when event.kU() is true and the tag is non-empty and equals
        // one of two names from adjustValue. String.valueOf turns a null name into the text
        // "null".
        if (event.kU() && !TextUtils.isEmpty(event.getTag())) {
            String name = event.getTag();
            if (name.equals(UnityPlayerActivity.adjustValue(""))
                    || name.equals(UnityPlayerActivity.adjustValue(""))) {
                s = UnityPlayerActivity.adjustValue("").concat(String.valueOf(s));
            }
        }
        // The anonymous provider captures this final copy of the possibly prefixed name.
        final String eventName = s;
        StatsReporter.report(System.currentTimeMillis(), event.getAd(), event.getTag(), eventName,
                new LogEvent.ExtraJsonProvider() {
            @Override
            public JSONObject getExtraJson() {
                try {
                    // The payload is written into the event's own extras object, so the extras
                    // change in place and each call of the provider writes into the same object.
                    JSONObject payload = event.getExtras();
                    if (event.getPayload() != null) {
                        event.getPayload().write(payload);
                    }

                    // The callback runs only for three names from adjustValue, and only when the
                    // provider is invoked, on whatever thread StatsReporter calls it from.
                    if (UnityPlayerActivity.adjustValue("").equals(eventName)
                            || UnityPlayerActivity.adjustValue("").equals(eventName)
                            || UnityPlayerActivity.adjustValue("").equals(eventName)) {
                        if (callback != null) {
                            callback.Kjv(payload);
                        }
                    }
                    // The extras, payload included, are stored as a JSON string inside the data
                    // object, next to any start-time entries added earlier.
                    eventData.put(UnityPlayerActivity.adjustValue(""), payload.toString());
                } catch (Throwable ignored) {
                }
                // Any Throwable, including one from the callback, is swallowed, and the data
                // object is returned as filled so far.
                return eventData;
            }
        });
    }

    /**
     * Queues a LogStats upload whose JSON is built later on the upload thread, so listener and
     * result are read at that time rather than when this method runs.
     */
    private static void Kjv(QWA adInfo, VideoLoadRequest listener, VideoLoadSession.StepResult result) {
        com.bytedance.sdk.openadsdk.hMq.VideoStatsReporter.init();
        com.bytedance.sdk.openadsdk.hMq.LogStatsProvider provider = new com.bytedance.sdk.openadsdk.hMq.LogStatsProvider() {
            @Override
            public com.bytedance.sdk.openadsdk.hMq.Kjv.LogStats getLogStats() throws Exception {
                JSONObject object = new JSONObject();

                // Holds GNk(listener), the video's exact duration in milliseconds.
                long downloadSpeed = VideoLoadStats.GNk(listener);
                object.put(UnityPlayerActivity.adjustValue(""), downloadSpeed);
                // The step duration from the result, stored beside the cache type, URL, file path
                // and tracking id.
                long duration = result.GNk();
                object.put(UnityPlayerActivity.adjustValue(""), duration);
                object.put(UnityPlayerActivity.adjustValue(""), CacheDirFactory.getCacheType());
                String finalUrl = listener.getUrl();
                object.put(UnityPlayerActivity.adjustValue(""), finalUrl);
                String filePath = VideoLoadStats.mc(listener);
                object.put(UnityPlayerActivity.adjustValue(""), filePath);
                int trackingId = listener.getTrackingId();
                object.put(UnityPlayerActivity.adjustValue(""), trackingId);

                com.bytedance.sdk.openadsdk.hMq.Kjv.LogStatsBuilder request = com.bytedance.sdk.openadsdk.hMq.Kjv.LogStatsBuilder.builder()
                        .setType(UnityPlayerActivity.adjustValue(""));

                // The slot type is adInfo.Fig(), or 0 when adInfo is null. The record's event text
                // is the JSON above as a string.
                return request.setSlotType(adInfo != null ? adInfo.Fig() : 0).build(object.toString());
            }
        };
        com.bytedance.sdk.openadsdk.hMq.VideoStatsReporter.uploadLogStats(UnityPlayerActivity.adjustValue(""), false, provider);
    }

    /**
     * Takes listener.kZ() when isMainVideo() is true and listener.QWA() otherwise, then converts
     * that VideoInfo's exact duration to milliseconds by multiplying by 1000.
     */
    private static long GNk(VideoLoadRequest listener) {
        if (listener == null) {
            return 0;
        }
        VideoInfo task;
        if (listener.isMainVideo()) {
            task = listener.kZ();
        } else {
            task = listener.QWA();
        }
        long durationMillis = 0L;
        if (task != null) {
            // longValue truncates toward zero; for example, 12.3456 becomes 12345.6 and then
            // 12345. A null listener or VideoInfo gives 0.
            durationMillis = Double.valueOf(task.getExactDuration() * 1000.0).longValue();
        }
        return durationMillis;
    }

    /**
     * Builds the extras shared by every event of a session. Only a JSONException is caught, so
     * entries added before a failure stay. When adInfo.Pz() is non-null the listener must be
     * non-null, and every caller in this class passes one.
     */
    public static JSONObject Kjv(QWA adInfo, String sessionId, int state, VideoLoadRequest listener) {
        JSONObject extras = new JSONObject();
        try {
            if (!TextUtils.isEmpty(sessionId)) {
                extras.put(UnityPlayerActivity.adjustValue(""), sessionId);
            }
            // A zero or negative state is left out, and a positive one is written as a string; for
            // example, 2 becomes "2".
            if (state > 0) {
                extras.put(UnityPlayerActivity.adjustValue(""), String.valueOf(state));
            }
            if (adInfo != null) {
                VideoInfo task = adInfo.Pz();
                if (task != null) {
                    extras.put(UnityPlayerActivity.adjustValue(""), task.getUrl());
                    extras.put(UnityPlayerActivity.adjustValue(""), Long.valueOf(task.kU()));
                    extras.put(UnityPlayerActivity.adjustValue(""), task.getFileHash());
                    extras.put(UnityPlayerActivity.adjustValue(""), listener.getTrackingId());
                    extras.put(UnityPlayerActivity.adjustValue(""), listener.isMainVideo() ? 1 : 0);
                }

                // adInfo.Mhv() is added whenever adInfo is non-null, even when there is no video
                // info.
                extras.put(UnityPlayerActivity.adjustValue(""), adInfo.Mhv());
            }
        } catch (JSONException e) {
            Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
        }
        return extras;
    }
}
