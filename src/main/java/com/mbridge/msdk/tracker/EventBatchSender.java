/*
 * Keeps stored tracking events flowing to the server in batches on one background HandlerThread.
 * start() creates the thread and its SenderHandler, then posts a store-maintenance message and the
 * first timed flush. scheduleSend, scheduleFlush and the send callback post message codes that all
 * end in sendBatch. sendBatch reads retryable records, marks them as sending, lowers pendingCount
 * and enqueues them with a SendCallback. On success the callback marks the records done; on
 * failure it marks them for retry and schedules a retry. pendingCount, attemptCount and
 * lastFailTime are shared by these paths and steer the delays and threshold checks.
 */
package com.mbridge.msdk.tracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/*
  Loads stored events and dispatches them in batches
 */
class EventBatchSender {

    // Persistent storage
    private final TrackEventDao eventDatabase;
    // Number of consecutive failed batch attempts
    private final AtomicInteger attemptCount = new AtomicInteger(0);
    // Pending count at which a batch is sent; also the batch query limit
    private final int batchThreshold;
    // Interval (ms) for timed flushes
    private final int intervalMillis;
    // Pending event count
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    // Tracker context
    private final TrackerContext context;
    // Guards release()
    private final Object lock = new Object();
    // Max retries per event (per-event limit)
    private final int maxRetries;
    // True until start() has been called
    private boolean idle = true;
    // Handler running on the sender thread
    private Handler handler;
    // Ensures the store reset runs only once
    private volatile boolean shutdownStarted = false;
    // Ensures the stored count is added only once
    private volatile boolean countReleased = false;
    // Timestamp of most recent failure (for backoff logic)
    private volatile long lastFailTime = 0;

    /**
     * Create sender with DB storage and threshold.
     */
    public EventBatchSender(TrackerContext context) {
        // The threshold, interval and retry limit are read once here as plain ints; the handler
        // stays null until start() runs.
        this.eventDatabase = context.getDao();
        this.batchThreshold = context.getBatchThreshold();
        this.intervalMillis = context.getIntervalMillis();
        this.maxRetries = context.getMaxRetries();
        this.context = context;
    }

    /**
     * Purge stored events; skipped entirely in debug mode.
     */
    private void purgeStore() {
        // With the debug flag on, the method returns here, so done records are kept in the store
        // while debugging.
        if (DebugConfig.enabled) return;
        int deletedCount = eventDatabase.deleteDone();
        if (DebugConfig.enabled) {
            String debugSB =
                    context.getLogPrefix() +
                            UnityPlayerActivity.adjustValue("") +
                            deletedCount +
                            UnityPlayerActivity.adjustValue("") +
                            pendingCount.addAndGet(0) +
                            UnityPlayerActivity.adjustValue("") +
                            eventDatabase.countRetryable();
            Log.d(UnityPlayerActivity.adjustValue(""), debugSB);
        }
    }

    private void persist(List<TrackEventRecord> events) {
        // Marks the loaded records as sending before the request is built; resetSending() in
        // releaseStore() is the call here that asks the store to reset that state.
        eventDatabase.markSending(events);
    }

    private void markFailed(List<TrackEventRecord> events, String sentTo) {
        // A null or empty list causes no store update and no change to pendingCount.
        if (TrackerUtils.isListEmpty(events)) return;

        int count = 0;
        for (TrackEventRecord trackEventDo : events) {
            if (TrackerUtils.isNull(trackEventDo)) continue;

            // A record is given up when it was never sent and has used maxRetries attempts, or
            // when it is not in progress and its next retry time has passed. For example, with
            // maxRetries 2, a record at 2 attempts gets state -1, while one at 1 attempt with a
            // future retry time becomes attempt 2 with state 3.
            boolean outOfRetries =
                    !trackEventDo.isSent() && trackEventDo.getAttempts() >= maxRetries;
            boolean isExpired =
                    !trackEventDo.isInProgress() &&
                            trackEventDo.getNextRetryTime() < System.currentTimeMillis();
            if (outOfRetries || isExpired) {
                trackEventDo.setState(-1);
            } else {
                // Only records kept for retry are counted, and only they are added back to
                // pendingCount below; given-up records leave the count as sendBatch lowered it.
                trackEventDo.setAttempts(trackEventDo.getAttempts() + 1);
                trackEventDo.setState(3);
                trackEventDo.setSentTo(sentTo);
                count++;
            }
        }

        // Write back updated events
        eventDatabase.updateRecords(events);

        // Update pending count
        pendingCount.addAndGet(count);
    }

    // Delete events from database
    private void deleteEvents(List<TrackEventRecord> events) {
        if (TrackerUtils.isListEmpty(events)) return;
        // Sent records are passed to markDone rather than removed here; purgeStore() later calls
        // deleteDone() when not debugging.
        eventDatabase.markDone(events);
    }

    // Load events from database
    private List<TrackEventRecord> loadEvents() {
        // batchThreshold is passed as the query size, so the same number both triggers a send and
        // bounds the records requested for it.
        return eventDatabase.queryRetryable(batchThreshold);
    }

    /**
     * Increment retry attempts; returns old value.
     */
    private int nextAttempt() {
        // Returns the value before the increment, so the first failure after a success sees 0;
        // onFailure uses this value as the retry delay factor.
        return attemptCount.getAndIncrement();
    }

    /**
     * Core logic: load events -> send -> handle success/failure.
     */
    private void sendBatch() {
        // Load events
        List<TrackEventRecord> events = loadEvents();
        // With no retryable records, nothing is marked or counted and no request is made; the
        // timer posted by cleanupMessages still stands.
        if (TrackerUtils.isListEmpty(events)) {
            if (DebugConfig.enabled) {
                Log.d(UnityPlayerActivity.adjustValue(""), context.getLogPrefix() + UnityPlayerActivity.adjustValue(""));
            }
            return;
        }
        // Persist as "in progress" before sending
        persist(events);
        int eventsSize = events.size();
        // pendingCount is lowered by the whole batch up front; a failure adds back only the
        // records markFailed keeps for retry.
        pendingCount.addAndGet(-eventsSize);
        if (DebugConfig.enabled) {
            Log.d(
                    UnityPlayerActivity.adjustValue(""),
                    context.getLogPrefix() +
                            UnityPlayerActivity.adjustValue("") +
                            eventsSize +
                            UnityPlayerActivity.adjustValue("") +
                            pendingCount.addAndGet(0) +
                            UnityPlayerActivity.adjustValue("") +
                            eventDatabase.countRetryable());
        }
        // Pre-check
        boolean canSend = false;
        try {
            // An IllegalStateException from the pre-check is treated the same as a refusal to
            // send.
            canSend = context.canSend();
        } catch (IllegalStateException e) {
            if (DebugConfig.enabled) Log.e(UnityPlayerActivity.adjustValue(""), context.getLogPrefix() + UnityPlayerActivity.adjustValue(""), e);
        }
        // When sending is refused, the records stay marked as sending and pendingCount stays
        // lowered. No callback runs, so no retry is scheduled from here.
        if (!canSend) {
            if (DebugConfig.enabled) {
                Log.e(UnityPlayerActivity.adjustValue(""), context.getLogPrefix() + UnityPlayerActivity.adjustValue(""));
            }
            return;
        }
        // Build request
        RequestQueue queue = this.context.getRequestQueue();
        // A new SendCallback bound to this sender's handler is set on the queue before each
        // enqueue, so its follow-up messages land on the sender thread.
        queue.setCallback(new SendCallback(handler, this));

        Map<String, String> headers = new HashMap<>();
        try {
            // If building the parameters throws, the request still goes out with the empty map
            // created above.
            headers =
                    this.context.getUploader()
                            .buildParams(context.getUrl(), events, context.getExtras());
        } catch (Exception e) {
            if (DebugConfig.enabled) {
                Log.e(UnityPlayerActivity.adjustValue(""), context.getLogPrefix() + UnityPlayerActivity.adjustValue(""), e);
            }
        }
        // Enqueue
        queue.enqueue(new EventBatch(events), headers, TrackerUtils.hasReadyTask(events));
    }

    private void resetAttempts() {
        // Only the success callback calls this, so the next failure starts again from a zero retry
        // delay.
        attemptCount.set(0);
    }

    /**
     * Handler for incoming messages: send triggers, flush, and state update.
     */
    private static final class SenderHandler extends Handler {
        private final EventBatchSender sender;
        public SenderHandler(Looper looper, EventBatchSender sender) {
            super(looper);
            this.sender = sender;
        }

        /**
         * Runs sendBatch and swallows any exception, so the looper keeps processing later
         * messages. It is synchronized on this handler, so a second caller waits.
         */
        private synchronized void sendBatchSafely() {
            try {
                sender.sendBatch();
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    Log.e(
                            UnityPlayerActivity.adjustValue(""),
                            sender.context.getLogPrefix() + UnityPlayerActivity.adjustValue(""),
                            e);
                }
            }
        }

        private void logMessage(String prefix) {
            String line =
                    sender.context.getLogPrefix() +
                            UnityPlayerActivity.adjustValue("") +
                            prefix +
                            sender.pendingCount.addAndGet(0) +
                            UnityPlayerActivity.adjustValue("") +
                            sender.eventDatabase.countRetryable();
            Log.d(UnityPlayerActivity.adjustValue(""), line);
        }

        private void cleanupMessages() {
            String tag = UnityPlayerActivity.adjustValue("");
            try {
                // Drops every pending send trigger (codes 1, 6, 2 and 3) so that the send about to
                // run leaves no duplicates queued; codes 5 and 7 are left alone.
                removeMessages(1); // FLUSH
                removeMessages(6); // EVENT READY
                removeMessages(2); // Batch full
                removeMessages(3); // batch fail
            } catch (Exception e) {
                if (DebugConfig.enabled)
                    Log.e(tag, sender.context.getLogPrefix() + UnityPlayerActivity.adjustValue(""), e);
            }
            // After start() has run, a fresh timed flush is posted with a delay from getRetryDelay
            // using the current attempt count and last failure time. Each send therefore pushes
            // the next timer out instead of adding another.
            if (!sender.isIdle()) {
                try {
                    long wait =
                            TrackerUtils.getRetryDelay(
                                    sender.attemptCount.get(
                                    ),
                                    sender.lastFailTime,
                                    sender.intervalMillis);
                    sendMessageDelayed(Message.obtain(this, 1), wait);
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        Log.e(tag, sender.context.getLogPrefix() + UnityPlayerActivity.adjustValue(""), e);
                    }
                }
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage runs first, so a Message callback or handleMessage still sees
            // the message before the switch below.
            super.dispatchMessage(msg);
            // Code 1 and any unlisted code go to default; arrow cases do not fall through, so the
            // position of default does not matter.
            switch (msg.what) {
                // TIMED FLUSH (and any other message): periodic flush
                default -> {
                    cleanupMessages();
                    if (DebugConfig.enabled) logMessage(UnityPlayerActivity.adjustValue(""));
                    sendBatchSafely();
                }
                // PERIODIC STORE MAINTENANCE
                case 5 -> {

                    if (DebugConfig.enabled) logMessage(UnityPlayerActivity.adjustValue(""));
                    // After its first run, which start() posts 5000 ms in, maintenance reposts
                    // itself every 120000 ms.
                    sender.purgeStore();

                    sendMessageDelayed(
                            Message.obtain(this, 5),
                            120000L
                    ); // Schedule next
                }
                // FORCED FLUSH: release store state, then send
                case 7 -> {
                    // release() runs before the batch is loaded, so the store reset and the added
                    // stored count take effect for this send; both happen only on the first forced
                    // flush.
                    sender.release();
                    cleanupMessages();
                    if (DebugConfig.enabled) logMessage(UnityPlayerActivity.adjustValue(""));
                    sendBatchSafely();
                }
                // EVENT READY: individual event ready to send
                case 6 -> {
                    Object obj = msg.obj;
                    TrackEvent event = (obj instanceof TrackEvent) ? (TrackEvent) obj : null;
                    if (DebugConfig.enabled && !TrackerUtils.isNull(event)) {
                        logMessage(
                                String.format(
                                        UnityPlayerActivity.adjustValue(""), event.getName()));
                    }
                    // An event-ready message sends only when the event qualifies or pendingCount
                    // has reached batchThreshold. For example, with threshold 50, 49 pending and a
                    // not-ready event, nothing is sent and the timer decides.
                    if (TrackerUtils.isEventReady(event) || sender.isOverThreshold()) {
                        cleanupMessages();
                        if (DebugConfig.enabled) logMessage(UnityPlayerActivity.adjustValue(""));
                        sendBatchSafely();
                    }
                }
                // BATCH FULL: threshold reached (after reporting success)
                // OR BACKGROUND RETRY: failed batch retry
                case 2, 3 -> {
                    // Chained sends after success (2) and retries after failure (3) take the same
                    // path as a timed flush.
                    cleanupMessages();
                    if (DebugConfig.enabled) logMessage(UnityPlayerActivity.adjustValue(""));
                    sendBatchSafely();
                }
            }
        }
    }

    private static final class SendCallback implements ResponseCallback {
        private final Handler handler;
        private final EventBatchSender sender;

        public SendCallback(Handler h, EventBatchSender s) {
            this.handler = h;
            this.sender = s;
        }

        @Override
        public void onSuccess(EventBatch batch) {
            // Delete events and reset retry
            sender.deleteEvents(batch.getEvents());
            // Clearing the attempt count and failure time means delays computed from them
            // afterwards start from no failures.
            sender.resetAttempts();
            sender.lastFailTime = 0L;
            // Chain: if more events, trigger next send immediately
            if (sender.isOverThreshold()) {
                handler.sendMessage(Message.obtain(handler, 2));
            }
            if (DebugConfig.enabled) {
                String builder =
                        sender.context.getLogPrefix() +
                                UnityPlayerActivity.adjustValue("") +
                                batch.getEvents().size() +
                                UnityPlayerActivity.adjustValue("") +
                                sender.pendingCount.addAndGet(0) +
                                UnityPlayerActivity.adjustValue("") +
                                sender.eventDatabase.countRetryable() +
                                UnityPlayerActivity.adjustValue("");
                Log.d(UnityPlayerActivity.adjustValue(""), builder);
            }
        }

        @Override
        public void onFailure(EventBatch batch, int code, String sentTo) {
            // Mark for retry
            sender.markFailed(batch.getEvents(), sentTo);
            // The failure time and the attempt counter both feed later getRetryDelay calls in
            // cleanupMessages and scheduleSend.
            sender.lastFailTime = System.currentTimeMillis();

            int attempt = sender.nextAttempt();
            // attempt is the count before this failure. The first failure retries at once (0 ms),
            // the second after 1000 ms and the eleventh after 10000 ms. From the twelfth
            // consecutive failure on, only the timed flush remains.
            if (attempt <= 10) {
                // Schedule retry with linear delay
                handler.removeMessages(3);
                // Removing any queued code 3 first keeps at most one retry pending.
                handler.sendMessageDelayed(
                        Message.obtain(handler, 3), 1000L * attempt);
            }
            if (DebugConfig.enabled) {
                Log.d(
                        UnityPlayerActivity.adjustValue(""),
                        sender.context.getLogPrefix() +
                                UnityPlayerActivity.adjustValue("") +
                                batch.getEvents().size() +
                                UnityPlayerActivity.adjustValue("") +
                                sender.pendingCount.addAndGet(0) +
                                UnityPlayerActivity.adjustValue("") +
                                sender.eventDatabase.countRetryable() +
                                UnityPlayerActivity.adjustValue("") +
                                attempt);
            }
        }
    }

    /**
     * Needs start() first, because handler is null before then. If a code 6 is already queued,
     * this event is not posted at all.
     */
    public void scheduleSend(TrackEvent event) {
        // Skip if an event-ready message is already pending
        if (handler.hasMessages(6)) return;
        long wait = TrackerUtils.getRetryDelay(attemptCount.get(), lastFailTime, intervalMillis);
        // When the backoff exceeds the normal interval, the check waits a tenth of it; for
        // example, interval 30000 and wait 60000 give a 6000 ms delay. Otherwise it is posted
        // immediately.
        if (wait > intervalMillis) {
            handler.sendMessageDelayed(
                    Message.obtain(handler, 6, event), (long) (wait * 0.1f));
        } else {
            handler.sendMessage(Message.obtain(handler, 6, event));
        }
    }

    /**
     * Cancel the pending timed flush and request a forced flush.
     */
    public void scheduleFlush() {
        // The pending timed flush is removed and code 7 is posted; cleanupMessages during that
        // send posts the next timer.
        handler.removeMessages(1);
        handler.sendMessage(Message.obtain(handler, 7));
    }

    /**
     * Increment pending count (called when event added).
     */
    public void onEventAdded() {
        // This is the only place a new event raises pendingCount; scheduleSend does not change it.
        pendingCount.incrementAndGet();
    }

    protected boolean isOverThreshold() {
        // addAndGet(0) reads the current value atomically; a count exactly equal to the threshold
        // counts as over.
        return pendingCount.addAndGet(0) >= batchThreshold;
    }

    boolean isIdle() {
        return idle;
    }

    /**
     * Initialize handler, schedule store maintenance and the first timed flush.
     */
    public void start() {
        HandlerThread handlerThread = new HandlerThread(UnityPlayerActivity.adjustValue(""));
        handlerThread.start();
        // Maintenance first runs after 5000 ms and the timed flush loop after intervalMillis.
        handler = new SenderHandler(handlerThread.getLooper(), this);
        handler.sendMessageDelayed(
                Message.obtain(handler, 5), 5000L);
        // Kick off timed flush loop
        handler.sendMessageDelayed(
                Message.obtain(handler, 1), intervalMillis);
        // Mark as active
        idle = false;
    }

    public void release() {
        // The lock and the two flags make the reset and the count addition happen once per sender,
        // even with several callers on different threads.
        synchronized (lock) {
            // Reset the store state only once
            if (!shutdownStarted) {
                shutdownStarted = true;
                releaseStore();
            }
            // Add the stored event count only once
            if (!countReleased) {
                countReleased = true;
                // Retryable records already in the store are added to pendingCount, so they count
                // toward the threshold.
                int countResult = eventDatabase.countRetryable();
                pendingCount.addAndGet(countResult);
            }
        }
    }

    // Reset processing state of stored events
    private void releaseStore() {
        // Asks the store to reset records that persist() marked as sending.
        eventDatabase.resetSending();
    }
}
