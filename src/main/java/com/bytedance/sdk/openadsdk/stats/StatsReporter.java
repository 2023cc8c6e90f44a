/*
 * Keeps process-wide atomic counters of ad outcomes (requests, fills, shows, clicks, closes,
 * skips, errors, timeouts, and requests made without network) and moves them between shared
 * preferences and StatsSender. uploadCounters stores a JSON snapshot built by buildCounterJson.
 * refreshCounters later adds a stored snapshot back onto the counters; once a day has passed since
 * the last flush, it calls flushEvents to send the stored data instead. reportEvent and report
 * send single events through StatsSender. Each persistence and send step catches Throwable, so its
 * failures are dropped silently.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.text.format.DateUtils;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.event.LogEvent;
import com.bytedance.sdk.openadsdk.event.StatsSender;
import com.bytedance.sdk.openadsdk.multipro.prefs.SpFileResolver;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.safedk.android.internal.partials.PangleNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class StatsReporter {
   /**
    * Counters are updated from several call sites without locks; AtomicInteger keeps concurrent
    * increments from being lost.
    */
   public static AtomicInteger unavailableCount = new AtomicInteger(0);
   public static AtomicInteger requestCount = new AtomicInteger(0);
   public static AtomicInteger skipCount = new AtomicInteger(0);
   public static AtomicInteger closeCount = new AtomicInteger(0);
   public static AtomicInteger fillCount = new AtomicInteger(0);
   public static AtomicInteger showCount = new AtomicInteger(0);
   public static AtomicInteger clickCount = new AtomicInteger(0);
   public static AtomicInteger timeoutCount = new AtomicInteger(0);
   public static AtomicInteger errorCount = new AtomicInteger(0);

   public static void refreshCounters() {
      String lastFlushKey = UnityPlayerActivity.adjustValue("");

      try {
         long lastFlush = SpFileResolver.getLong("", lastFlushKey, 0L);
         // Example: if the last flush was 25 hours ago, that is at least DAY_IN_MILLIS, so stored
         // data is sent, the timestamp is reset, and the counters are not restored in this call.
         if(lastFlush > 0L && System.currentTimeMillis() - lastFlush >= DateUtils.DAY_IN_MILLIS) {
            flushEvents();
            SpFileResolver.putValue("", lastFlushKey, Long.valueOf(System.currentTimeMillis()));
            return;
         }

         // A missing or zero timestamp, or one later than the current clock, restarts the one-day
         // window from now, so the elapsed-time check above keeps working.
         if(lastFlush <= 0L || lastFlush > System.currentTimeMillis()) {
            SpFileResolver.putValue("", lastFlushKey, Long.valueOf(System.currentTimeMillis()));
         }

         String json = SpFileResolver.getString("", UnityPlayerActivity.adjustValue(""), "");
         JSONObject data = PangleNetworkBridge.jsonObjectInit(json);
         int sdkVer = data.optInt(UnityPlayerActivity.adjustValue(""), 0);
         // Persisted counters are restored only when the stored version is in the accepted range
         if(5702 <= sdkVer && (5800 > sdkVer || 5802 <= sdkVer)) {
            requestCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            fillCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            clickCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            showCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            closeCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            skipCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            errorCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            timeoutCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            unavailableCount.addAndGet(data.optInt(UnityPlayerActivity.adjustValue("")));
            return;
         }

         SpFileResolver.clear("");
      } catch (Throwable ignored) {
      }

   }

   public static void flushEvents() {
      String file = UnityPlayerActivity.adjustValue("");

      try {
         String data = SpFileResolver.getString(file, "", UnityPlayerActivity.adjustValue(""));
         StatsSender.getInstance().sendRawEvent(UnityPlayerActivity.adjustValue(""), data);
         // The file is cleared only after sendRawEvent returns without throwing, so a failed send
         // leaves the stored data in place for a later flush.
         SpFileResolver.clear(file);
      } catch (Throwable ignored) {
      }

   }

   public static void countUnavailable() {
      try {
         // A request is counted only when the device reports no network.
         if(!DeviceUtils.isNetworkAvailable()) {
            unavailableCount.incrementAndGet();
         }
      } catch (Throwable ignored) {
      }

   }

   public static void reportEvent(int eventCode, String msg) {
      try {
         JSONObject e = new JSONObject();
         e.put(UnityPlayerActivity.adjustValue(""), eventCode);
         e.put(UnityPlayerActivity.adjustValue(""), msg);
         StatsSender.getInstance().sendEvent(UnityPlayerActivity.adjustValue(""), e);
      } catch (Throwable ignored) {
      }

   }

   public static void uploadCounters() {
      try {
         JSONObject e = buildCounterJson();
         // Each call overwrites the stored snapshot with the current totals, which refreshCounters
         // later adds back onto the counters.
         SpFileResolver.putString(UnityPlayerActivity.adjustValue(""), "", e.toString());
      } catch (Throwable ignored) {
      }

   }

   public static JSONObject buildCounterJson() {
      try {
         JSONObject e = new JSONObject();
         e.put(UnityPlayerActivity.adjustValue(""), requestCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), fillCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), clickCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), unavailableCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), showCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), closeCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), skipCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), errorCount.get());
         e.put(UnityPlayerActivity.adjustValue(""), timeoutCount.get());
         // The version 7108 written with the counters lies in the range refreshCounters accepts,
         // so snapshots written here are restored.
         e.put(UnityPlayerActivity.adjustValue(""), 7108);
         return e;
      } catch (Throwable ignored) {
         // On failure the caller gets an empty object rather than null, so toString and sending
         // still work.
         return new JSONObject();
      }
   }

   /** Sends an ad event with its extra JSON, made on the sender's thread. */
   public static void report(long time, AdInfo adInfo, String tag, String event, LogEvent.ExtraJsonProvider provider) {
      StatsSender.submitTask(event, false, () -> {
         try {
            // A null provider gives a null extra; org.json's put with a null value removes the
            // key, so the event then carries no extra field.
            JSONObject json = provider != null ? provider.getExtraJson() : null;
            JSONObject e = new JSONObject().put("time", time).put("tag", tag).put("extra", json);
            // ad_id is added only when ad info is given; otherwise the event has time, tag and
            // extra alone.
            if (adInfo != null) {
               e.put("ad_id", adInfo.getAdId());
            }
            StatsSender.getInstance().sendEvent(event, e);
         } catch (Throwable ignored) {
         }
      });
   }
}
