/*
 * Acts as a process-wide singleton that periodically reports each manager's traffic figures as
 * tracking events. init() stores the config and interval, creates a reporting TrackManager with
 * the given extras, and calls start(), which posts the first code-1 message to a main-looper
 * Handler only once. Each code-1 message runs reportTraffic() and reposts itself after
 * intervalMillis, so reports repeat on the main thread. reportTraffic() skips managers with
 * nothing sent, or whose traffic is unchanged since the last report, as remembered per key in
 * lastMap.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class TrackerManager {
    private static volatile TrackerManager sInstance;
    private volatile boolean started = false;
    private TrackerConfig config;
    /**
     * This default applies if start() runs before init() replaces it.
     */
    private int intervalMillis = 30000;
    private final HashMap<String, String> lastMap = new HashMap<>();
    private TrackManager stats;
    Handler handler =
            new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        try {
                            reportTraffic();
                            // Removing code 1 before reposting keeps one pending tick. An
                            // exception thrown out of reportTraffic skips scheduleNext, and the
                            // ticks then stop.
                            handler.removeMessages(1);
                            scheduleNext();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

    private TrackerManager() {}

    public static TrackerManager getInstance() {
        // Double-checked locking; the volatile sInstance makes a fully built instance visible to
        // other threads.
        if (sInstance == null) {
            synchronized (TrackerManager.class) {
                if (sInstance == null) {
                    sInstance = new TrackerManager();
                }
            }
        }
        return sInstance;
    }

    private void scheduleNext() {
        try {
            handler.sendEmptyMessageDelayed(1, intervalMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(
            Context context,
            TrackerConfig config,
            int intervalMillis,
            JSONObject extras) {
        this.config = config;
        this.intervalMillis = intervalMillis;
        // If create returns null, reportTraffic sends nothing, but start() still runs and the
        // timer keeps ticking.
        stats = TrackManager.create(UnityPlayerActivity.adjustValue(""), context, config);
        if (stats != null) {
            stats.setExtras(extras);
            stats.startReporting();
        }
        start();
    }

    public void reportTraffic() {
        TrackManager[] managers = TrackManager.loadAll();
        if (managers.length == 0) {
            return;
        }
        try {
            for (TrackManager man : managers) {
                String key = man.getKey();
                // A manager whose key equals this fixed string is never reported.
                if (UnityPlayerActivity.adjustValue("").equals(key)) {
                    continue;
                }
                String source = man.getSource();
                long[] counts = man.getCounts();
                // counts[1] is the sent figure and counts[0] the traffic figure; a manager with
                // zero sent is skipped.
                long sent = counts[1];
                if (sent == 0) {
                    continue;
                }
                long traffic = counts[0];
                String curByte = UnityPlayerActivity.adjustValue("");
                // Traffic joined with a fixed suffix is compared with the stored string for this
                // key. For example, traffic 2048 that was already reported is skipped until the
                // value changes.
                if (lastMap.containsKey(key)
                        && (traffic + curByte)
                        .equals(lastMap.get(key))) {
                    continue;
                }
                // The new value is stored before the stats null check, so it is recorded even when
                // no event can be reported.
                lastMap.put(key, traffic + curByte);
                if (stats != null) {
                    try {
                        TrackEvent event =
                                new TrackEvent(UnityPlayerActivity.adjustValue(""));
                        event.setType(1);
                        // 构造Report的Data
                        JSONObject data = new JSONObject();
                        data.put(UnityPlayerActivity.adjustValue(""), "");
                        data.put(UnityPlayerActivity.adjustValue(""), key);
                        data.put(UnityPlayerActivity.adjustValue(""), sent);
                        data.put(UnityPlayerActivity.adjustValue(""), source);
                        data.put(UnityPlayerActivity.adjustValue(""), traffic);
                        event.setData(data);
                        stats.report(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // An exception here, such as from a counts array shorter than two, abandons the
            // remaining managers for this tick.
            e.printStackTrace();
        }
    }

    public synchronized void start() {
        // started keeps repeated init() or start() calls from posting extra ticks, and
        // synchronized stops two callers from both passing the check.
        if (started) {
            return;
        }
        started = true;
        scheduleNext();
    }
}
