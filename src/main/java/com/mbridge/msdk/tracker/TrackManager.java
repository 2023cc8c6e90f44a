/*
 * Keeps one tracker per name in a process-wide registry. Each tracker owns a database file named
 * after it, a context that bundles config and database, a batch sender and a handler that persists
 * events. Report queues work on the tracker's executor, and the handler calls back through
 * onEventAdded or scheduleSend so the sender can batch and upload.
 */
package com.mbridge.msdk.tracker;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One named tracker: it stores each reported event, then batches and uploads the stored events. */
public class TrackManager {
    /**
     * Guarded by synchronizing on the map itself. Insertion order means loadAll lists trackers in
     * the order they were first made.
     */
    private static final Map<String, TrackManager> MANAGERS = new LinkedHashMap<>();

    private final String key;
    private final TrackerContext context;
    private final EventBatchSender sender;
    private final TrackEventHandler handler;
    private final TrackTaskExecutor executor = new TrackTaskExecutor();
    private boolean started;

    private TrackManager(String key, Context appContext, TrackerConfig config) {
        this.key = key;
        TrackEventDao dao = new TrackEventDao(new TrackerDatabaseHelper(appContext, key, "events"), "events");
        this.context = new TrackerContext(key, config, dao);
        this.sender = new EventBatchSender(context);
        // The handler is given this manager so it can reach the sender through onEventAdded and
        // scheduleSend.
        this.handler = new PersistentEventHandler(dao, this);
    }

    /** The tracker of this name, made on first use. */
    public static TrackManager create(String key, Context context, TrackerConfig config) {
        synchronized (MANAGERS) {
            TrackManager manager = MANAGERS.get(key);
            if (manager == null) {
                // Only the first call for a name uses its config; later calls with the same name
                // get the existing tracker, and their config is ignored. The application context
                // is kept, not the caller's.
                manager = new TrackManager(key, context.getApplicationContext(), config);
                MANAGERS.put(key, manager);
            }
            return manager;
        }
    }

    public static TrackManager[] loadAll() {
        synchronized (MANAGERS) {
            return MANAGERS.values().toArray(new TrackManager[0]);
        }
    }

    public String getKey() {
        return key;
    }

    public String getSource() {
        return context.getUrl();
    }

    /** Time and running number of the latest reported event. */
    public long[] getCounts() {
        return handler.getLastNotice();
    }

    public void setExtras(JSONObject extras) {
        context.setExtras(extras);
    }

    /**
     * The started flag, checked under the instance lock, makes repeated calls start the sender
     * only once.
     */
    public synchronized void startReporting() {
        if (!started) {
            started = true;
            sender.start();
        }
    }

    public void report(final TrackEvent event) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.notice(event);
                handler.process(event);
            }
        });
    }

    void release() {
        sender.release();
    }

    void onEventAdded() {
        sender.onEventAdded();
    }

    void scheduleSend(TrackEvent event) {
        sender.scheduleSend(event);
    }
}
