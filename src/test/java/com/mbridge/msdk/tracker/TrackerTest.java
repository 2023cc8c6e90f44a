/*
 * Tests EventBatchSender and TrackerManager against a StandInServer. Table hands the sender its
 * records once and keeps what it marks done or writes back, so a test can wait on those lists.
 * flush builds a one-thread config that uploads to /track, starts a sender and schedules one
 * flush. The cases cover a successful upload, a failing one that keeps live records for retry and
 * gives up on expired ones, and TrackerManager's traffic report for another tracker.
 */
package com.mbridge.msdk.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mbridge.msdk.foundation.TestWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private final StandInServer server;

    public TrackerTest() throws Exception {
        server = new StandInServer();
    }

    @After
    public void close() {
        server.close();
    }

    /** The event table handed out once; records what the sender writes back. */
    private static final class Table extends TrackEventDao {
        /**
         * Handed out whole on the first query and replaced by an empty list, so a later query in
         * the same flush returns nothing.
         */
        private List<TrackEventRecord> pending;
        final List<TrackEventRecord> done = new ArrayList<>();
        final List<TrackEventRecord> updated = new ArrayList<>();

        Table(TrackEventRecord... records) {
            // The overrides below use only the lists, never what is passed to the parent
            // constructor.
            super(null, "events");
            pending = new ArrayList<>(Arrays.asList(records));
        }

        @Override
        public synchronized List<TrackEventRecord> queryRetryable(int limit) {
            List<TrackEventRecord> out = pending;
            pending = new ArrayList<>();
            return out;
        }

        @Override
        public synchronized void markDone(List<TrackEventRecord> list) {
            done.addAll(list);
        }

        @Override
        public synchronized void updateRecords(List<TrackEventRecord> list) {
            updated.addAll(list);
        }
    }

    private static TrackEventRecord record(String name, long deadline) {
        TrackEventRecord record = new TrackEventRecord(new TrackEvent(name));
        record.setDeadline(deadline);
        return record;
    }

    private EventBatchSender flush(Table table) {
        // The timeout is 600000 ms, ten minutes, and one thread handles uploads to the server's
        // /track path.
        TrackerConfig config = new TrackerConfig.Builder().setTimeoutMillis(600000)
                .setThreadsAndUploader(1, new Uploader(server.url() + "/track")).build();
        EventBatchSender sender = new EventBatchSender(new TrackerContext("test", config, table));
        sender.start();
        // The sender is started and then one flush is scheduled, which reads the records through
        // Table.queryRetryable.
        sender.scheduleFlush();
        return sender;
    }

    @Test
    public void batchIsUploadedAndMarkedDone() throws Exception {
        // A deadline of Long.MAX_VALUE never passes, so the record is uploaded and marked done.
        Table table = new Table(record("shown", Long.MAX_VALUE));
        flush(table);
        TestWait.until(() -> !table.done.isEmpty());
        assertEquals("shown", table.done.get(0).getEvent().getName());
        assertTrue(server.requests().get(0).bodyText().contains("shown"));
    }

    @Test
    public void failedBatchIsKeptForRetryUnlessExpired() throws Exception {
        server.answer("/track", 503, "busy");
        TrackEventRecord live = record("live", Long.MAX_VALUE);
        TrackEventRecord old = record("old", 1L);
        Table table = new Table(live, old);
        flush(table);
        // On a failed upload both records are written back through updateRecords, so waiting for
        // two entries covers the live and the expired one.
        TestWait.until(() -> table.updated.size() == 2);
        // The live record gets status 3, one attempt and the upload URL as its result.
        assertEquals(3, live.getStatus());
        assertEquals(1, live.getAttempts());
        assertEquals(server.url() + "/track", live.getResult());
        // The record whose deadline was 1 ms after the epoch is long past it and gets status -1;
        // nothing is marked done.
        assertEquals(-1, old.getStatus());
        assertTrue(table.done.isEmpty());
    }

    @Test
    public void trafficOfOtherTrackersIsReported() throws Exception {
        TrackerConfig config = new TrackerConfig.Builder().setThreadsAndUploader(1, new Uploader(server.url())).build();
        // The first reportTraffic runs before other has sent anything and leaves no entry under
        // its name.
        final TrackManager other = TrackManager.create("other", RuntimeEnvironment.getApplication(), config);
        TrackerManager.getInstance().reportTraffic();
        Field last = TrackerManager.class.getDeclaredField("lastMap");
        last.setAccessible(true);
        // The test keeps this reference and reads it again after the second report, so the report
        // updates this map in place.
        Map<?, ?> reported = (Map<?, ?>) last.get(TrackerManager.getInstance());
        assertFalse(reported.containsKey("other"));
        other.report(new TrackEvent("click"));
        TestWait.until(() -> other.getCounts()[1] > 0);
        TrackerManager.getInstance().reportTraffic();
        // The entry for other is its first count as a string, e.g. "1" for a count of 1.
        assertEquals(other.getCounts()[0] + "", reported.get("other"));
    }
}
