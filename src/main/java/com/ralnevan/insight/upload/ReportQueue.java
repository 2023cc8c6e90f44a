/*
 * Buffers report entities per key object and uploads them in batches of at most 30. enqueueForKey
 * does its work only on the scheduler's handler thread and reposts itself otherwise. Before
 * CallbackRegistry is ready, entries wait in queuesByKey, grouped by key and by a string read from
 * each entity's JSON. drainPending later moves them into queues when remote config allows. flush
 * takes each key's queue in chunks of 30, assembles each chunk with that key's header and passes
 * the body to BatchUploader. The singleton's uploadTask repeats drain and flush every 30 seconds
 * until uploads are stopped, and a queue that reaches 30 entries requests an earlier flush.
 */
package com.ralnevan.insight.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashEntityBuilder;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RemoteConfig;
import com.ralnevan.insight.runtime.Scheduler;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.assembly.EntityReporter;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

public final class ReportQueue {
    /**
     * queues is a concurrent map; queuesByKey is a plain HashMap, and cacheByKey and drainPending
     * change it only while holding its own monitor.
     */
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<ReportEntity>> queues = new ConcurrentHashMap<>();
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ReportEntity>>> queuesByKey = new HashMap<>();
    private static volatile ReportQueue instance = null;
    private final Scheduler scheduler;
    /**
     * Set under the scheduler lock so only one flush runs at a time; it is cleared when the flush
     * ends.
     */
    private volatile boolean uploading = false;
    private Runnable uploadTask = new Runnable() {
            @Override
            public final void run() {
                // Once uploads are stopped, the task neither flushes nor reposts itself, which
                // ends the periodic cycle.
                if (!Npth.isStopUpload()) {
                        if (!queuesByKey.isEmpty()) {
                            if (CallbackRegistry.isReady()) {
                                ReportQueue.drainPending();
                            }
                        }

                    ReportQueue.this.flush();
                    // Reposting after every run is what keeps the 30-second cycle going.
                    ReportQueue.this.scheduler.postDelayed(ReportQueue.this.uploadTask, 30000L);
                }
            }
        };

    private ReportQueue() {
        this.scheduler = TaskExecutor.getScheduler();
    }

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully built object.
     */
    public static ReportQueue getInstance() {
        if (instance == null) {
            synchronized (ReportQueue.class) {
                if (instance == null) {
                    instance = new ReportQueue();
                }
            }
        }

        return instance;
    }

    public static void enqueue(@NonNull ReportEntity entity) {
        enqueueForKey(ApmInsight.getContext(), entity);
    }

    public static void enqueueForKey(@Nullable Object key, @NonNull final ReportEntity entity) {
        Handler handler = TaskExecutor.getScheduler().getHandler();
        // Entities are handled only on the scheduler's looper; calls from any other thread, or
        // calls made while the handler is null, are reposted through the scheduler.
        if (handler != null && handler.getLooper() == Looper.myLooper()) {
            // A null key falls back to the app context, so both the cached path and the queued
            // path group such entries under the same key.
            if (key == null) {
                key = ApmInsight.getContext();
            }

            String TAG = UnityPlayerActivity.adjustValue("");
            if (!CallbackRegistry.isReady()) {
                ApmLog.log(TAG, UnityPlayerActivity.adjustValue(""));
                cacheByKey(key, entity);
            } else {
                // A missing config only triggers an update; this entity is still judged against
                // whatever config is present now.
                if (!RemoteConfig.hasConfig(key)) {
                    ConfigUpdater.update();
                }

                // Runs first so that entries cached earlier enter the queue ahead of this one.
                drainPending();
                String value = null;

                try {
                    // If the field is missing, value stays null and the check below drops the
                    // entity, since TextUtils.isEmpty(null) is true.
                    value = entity.getJson().getString(UnityPlayerActivity.adjustValue(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The entity is queued only when the value is non-empty and the key is enabled;
                // otherwise it is logged and discarded.
                if (!TextUtils.isEmpty(value) && RemoteConfig.isEnabled(key)) {
                    ApmLog.log(TAG, new StringBuilder(UnityPlayerActivity.adjustValue("")).append(value).append(UnityPlayerActivity.adjustValue("")).toString());
                    addToQueue(key, entity);
                } else {
                    ApmLog.log(TAG, new StringBuilder(UnityPlayerActivity.adjustValue("")).append(value).append(UnityPlayerActivity.adjustValue("")).toString());
                }
            }
        } else {
            final Object target = key;
            TaskExecutor.getScheduler().post(new Runnable() {
                @Override
                public final void run() {
                    enqueueForKey(target, entity);
                }
            });
        }

    }

    private static void addToQueue(Object key, ReportEntity entity) {
        ConcurrentHashMap<Object, ConcurrentLinkedQueue<ReportEntity>> map;
        ConcurrentLinkedQueue<ReportEntity> queue;
        // Locks on the key object so two threads cannot both create a queue for the same key and
        // lose entries in the one that is replaced.
        synchronized (key) {
            map = queues;
            queue = map.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                map.put(key, queue);
            }
        }

        queue.add(entity);
        int size = queue.size();
        // The threshold matches flush's chunk size; the 30th entry and every later one request a
        // flush, and repeated requests are absorbed by the uploading flag.
        int full = size >= 30 ? 1 : 0;
        String prefix = UnityPlayerActivity.adjustValue("");
        ApmLog.debug(prefix.concat(String.valueOf(size)));
        if (full != 0) {
            scheduleFlush();
        }

    }

    private static void cacheByKey(Object key, ReportEntity entity) {
        try {
            // If the entity's JSON lacks this field, the JSONException is printed and the entity
            // is not cached.
            String subKey = entity.getJson().getString(UnityPlayerActivity.adjustValue(""));
            ConcurrentLinkedQueue<ReportEntity> queue;
            HashMap<String, ConcurrentLinkedQueue<ReportEntity>> innerMap;

            synchronized (queuesByKey) {
                innerMap = queuesByKey.get(key);

                // 外层 key
                if (innerMap == null) {
                    innerMap = new HashMap<>();
                    queuesByKey.put(key, innerMap);
                }

                // 内层 key
                queue = innerMap.get(subKey);//取出队列


                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();

                    // 内层 key
                    innerMap.put(subKey, queue);
                }
            }

            queue.add(entity);    //内层队列

            // 检查队列大小
            if (queue.size() > 100) {
                queue.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void drainPending() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ReportEntity>>> pendingMap = queuesByKey;
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<ReportEntity>>> localCopy;
        // Without loaded config nothing is drained and queuesByKey is left as it is for a later
        // attempt.
        if (!RemoteConfig.isConfigLoaded()) {
            ApmLog.log(UnityPlayerActivity.adjustValue(""), "");
            return;
        }

        synchronized (pendingMap) {
            // Copying and clearing under the lock means entities cached while the loop runs go
            // into the fresh map and wait for the next drain.
            localCopy = new HashMap<>(pendingMap);
            pendingMap.clear();
        }

        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<ReportEntity>>> entry : localCopy.entrySet()) {

            //内层轮询
            for (Map.Entry<String, ConcurrentLinkedQueue<ReportEntity>> keyAndQueue : entry.getValue().entrySet()) {
                String subKey = keyAndQueue.getKey();
                ConcurrentLinkedQueue<ReportEntity> reportEntities = keyAndQueue.getValue();
                // Queues of disabled keys are only logged; since the shared map was already
                // cleared, their entries are not kept.
                if (reportEntities != null && (!RemoteConfig.isConfigLoaded() || RemoteConfig.isEnabled(entry.getKey()))) {
                    // 从内层队列中取出，放回主队列中
                    while (!reportEntities.isEmpty()) {
                        try {
                            ReportEntity reportEntity = reportEntities.poll();
                            if (reportEntity == null) {
                                break;
                            }

                            addToQueue(entry.getKey(), reportEntity);
                        } catch (Throwable e) {
                            break;
                        }
                    }
                    continue;
                }

                ApmLog.log(UnityPlayerActivity.adjustValue(""), new StringBuilder(UnityPlayerActivity.adjustValue("")).append(subKey).append(UnityPlayerActivity.adjustValue("")).toString());
            }
        }
    }
// TaskExecutor.getScheduler() 获取到 Scheduler 实例，然后 Scheduler.post(runnable) 或 Scheduler.postDelayed(runnable, delay)
    private static void scheduleFlush() {
        // A flush is requested only when callbacks are ready and uploads are not stopped;
        // otherwise entries wait for the periodic task.
        if (CallbackRegistry.isReady()) {
            if (!Npth.isStopUpload()) {
                try {
                    TaskExecutor.getScheduler().post(new Runnable() {
                        @Override
                        public final void run() {
                            ReportQueue.getInstance().flush();
                        }
                    });
                } catch (Throwable ignored) {
                }
            }

        }
    }

    /**
     * An empty set of queues delays the first run by 30 seconds; pending entries start it at once.
     */
    public final void schedule() {
        if (queues.isEmpty()) {
            this.scheduler.postDelayed(this.uploadTask, 30000L);
        } else {
            this.scheduler.post(this.uploadTask);
        }

    }

    public final void flush() {
        // A second caller returns at once instead of waiting, and leaves the flush already running
        // to do the work.
        synchronized (this.scheduler) {
            if (this.uploading) {
                return;
            }

            this.uploading = true;
        }

        LinkedList<ReportEntity> batch = new LinkedList<>();

    // 轮询队列
        for (Map.Entry<Object, ConcurrentLinkedQueue<ReportEntity>> entry : queues.entrySet()) {
            // 队列项
            ConcurrentLinkedQueue<ReportEntity> queue = entry.getValue();

            Object key = entry.getKey();

            ReportEntity item;

            //分段处理，每次最多30个
            while (!queue.isEmpty()) {
                int count = 0;

                try {
                    while (count < 30 && !queue.isEmpty()) {
                        item = queue.poll();
                        batch.add(item);
                        ++count;
                    }

                    if (batch.isEmpty()) {
                        break;
                    }

                    // A null result from assemble skips the upload for that chunk. An exception is
                    // logged and the loop moves on to the next chunk. Either way, the polled
                    // entries are not requeued.
                    CrashEntity crashEntity = EntityReporter.getInstance().assemble(batch, CrashEntityBuilder.createHeader(key));
                    if (crashEntity != null) {
                        ApmLog.print(UnityPlayerActivity.adjustValue(""));
                        BatchUploader.getInstance().upload(crashEntity.getBody());
                    }
                } catch (Throwable e) {
                    ApmLog.error(e);
                } finally {
                    batch.clear();
                }
            }
        }

        // Cleared outside the lock; because the field is volatile, the next caller sees the new
        // value.
        this.uploading = false;
    }

}
