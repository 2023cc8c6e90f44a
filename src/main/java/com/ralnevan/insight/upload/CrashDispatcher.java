/*
 * Hands the first crash dispatched while listeners are waiting to every listener registered before
 * it. Listeners added through addListener wait in a static concurrent queue. dispatch wraps the
 * crash JSON in one CrashPayload, polls each waiting listener and calls onCrash with that same
 * payload, then sets the queue to null so later listeners and crashes are ignored. CrashPayload
 * picks which record to read by crash type.
 */
package com.ralnevan.insight.upload;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashDispatcher {

    /**
     * Stays non-null until a dispatch finds listeners; after that it is null, and both addListener
     * and dispatch treat null as meaning the crash was already handed out.
     */
    private static ConcurrentLinkedQueue<CrashDispatcher> pending = new ConcurrentLinkedQueue<>();

    public static final class CrashPayload {

        private JSONObject header;
        private JSONObject body;
        private CrashType crashType;

        CrashPayload(JSONObject json, CrashType type) {
            this.crashType = type;
            // LAUNCH JSON carries an array of records and only index 0 becomes the body; if that
            // entry is not an object the body is null.
            if (type == CrashType.LAUNCH) {
                JSONArray array = (JSONArray) json.opt(UnityPlayerActivity.adjustValue(""));
                this.body = array.optJSONObject(0);
            } else {
                this.body = json;
            }

            // The header is always read from the top-level JSON, not from the selected body, so
            // for LAUNCH it comes from outside the array.
            this.header = json.optJSONObject(UnityPlayerActivity.adjustValue(""));
        }

        @Nullable
        public final String getTitle() {
            return this.body.optString(UnityPlayerActivity.adjustValue(""), null);
        }

        public final long getProcessId() {
            // Yields -1 when the field is missing or not numeric; the int result is widened to
            // long.
            return this.body.optInt(UnityPlayerActivity.adjustValue(""), -1);
        }

        @Nullable
        public final String getStack() {
            String key = UnityPlayerActivity.adjustValue("");
            // 按崩溃类型选取字段
            switch (this.crashType) {
                case JAVA:
                    return this.body.optString(key, null);
                case LAUNCH:
                    return this.body.optString(UnityPlayerActivity.adjustValue(""), null);
                case CUSTOM_JAVA:
                    return this.body.optString(key, null);
                default:
                    return null;
            }
        }

    }

    /** Takes the first crash of the process. */
    protected abstract void onCrash(CrashPayload payload);

    /** Waits for the first crash of the process; no effect once it has been handed out. */
    public static void addListener(CrashDispatcher listener) {
        // Reads the field once so the null check and the add use the same reference even if
        // dispatch clears it meanwhile.
        ConcurrentLinkedQueue<CrashDispatcher> queue = pending;
        if (queue != null) {
            queue.add(listener);
        }
    }

    static void dispatch(CrashType type, JSONObject json) {
        if (pending != null) {
            if (!pending.isEmpty()) {
                CrashDispatcher.CrashPayload payload = new CrashDispatcher.CrashPayload(json, type);

                // 只处理一次：交给每个等待者，然后释放等待队列
                while (!pending.isEmpty()) {
                    // Each listener is polled off the queue, so it is called at most once, and
                    // listeners added during this loop are drained too.
                    pending.poll().onCrash(payload);
                }

                pending = null;
            }
        }

    }

}
