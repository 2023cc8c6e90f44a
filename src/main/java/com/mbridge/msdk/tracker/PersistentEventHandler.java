/*
 * Stores each tracked event as a database record and keeps a running count and time of notices.
 * process builds a record with status 1, retry count 0 and a deadline of now plus the event's
 * lifetime, inserts it through the DAO, then calls the manager's release, onEventAdded and
 * scheduleSend in that order. notice and getLastNotice lock the same array, so a reader sees a
 * time and count written together.
 */
package com.mbridge.msdk.tracker;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.atomic.AtomicLong;

class PersistentEventHandler implements TrackEventHandler {
    private final TrackEventDao dao;
    private final TrackManager manager;
    private final AtomicLong noticeCount;
    /**
     * Index 0 holds the latest notice time in epoch milliseconds and index 1 its running count;
     * both are guarded by locking on this array.
     */
    private final long[] lastNotice;

    public PersistentEventHandler(TrackEventDao dao, TrackManager manager) {
        this.dao = dao;
        this.manager = manager;
        this.noticeCount = new AtomicLong(0);
        this.lastNotice = new long[2];
    }

    // Time and running number of the latest notice.
    @Override
    public long[] getLastNotice() {
        if (this.lastNotice.length == 0) {
            return new long[]{
                    0,
                    0
            };
        }
        // The clone is taken under the lock notice writes with, so callers get a matching pair and
        // cannot change the shared array.
        synchronized (this.lastNotice) {
            return this.lastNotice.clone();
        }
    }

    @Override
    public void notice(TrackEvent trackEvent) {
        try {
            synchronized (this.lastNotice) {
                // Counts start at 1: after three notices the pair is the third call's time and 3.
                long count = this.noticeCount.incrementAndGet();
                this.lastNotice[0] = System.currentTimeMillis();
                this.lastNotice[1] = count;
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), "notice error", e);
            }
        }
    }

    @Override
    public void process(TrackEvent trackEvent) {
        try {
            TrackEventRecord trackEventRecord = new TrackEventRecord(trackEvent);
            trackEventRecord.setStatus(1);
            trackEventRecord.setRetryCount(0);
            trackEventRecord.setDeadline(System.currentTimeMillis() + trackEvent.getLifetime());
            this.dao.insert(trackEventRecord);
            this.manager.release();
            this.manager.onEventAdded();
            this.manager.scheduleSend(trackEvent);
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(UnityPlayerActivity.adjustValue(""), "process error", e);
            }
        }
    }
}
