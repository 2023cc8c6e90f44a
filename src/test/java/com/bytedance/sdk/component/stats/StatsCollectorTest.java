/*
 * Checks two shared utilities: a counter object that adds up bytes sent, send count and write
 * time, writes them to JSON and sets them back to zero on reset; and the executor from
 * ExecutorFactory, which must run at least two tasks at the same time.
 */
package com.bytedance.sdk.component.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.stats.metrics.StatsCollector;
import com.bytedance.sdk.component.thread.factory.ExecutorFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatsCollectorTest {
    @Test
    public void sendsAreCountedReportedAndReset() {
        StatsCollector stats = new StatsCollector();
        // Two sends of 100 and 50 bytes give a byte total of 150 and a count of 2. The write time
        // is raised directly through its atomic counter, so reset must clear all three.
        stats.recordSend(100);
        stats.recordSend(50);
        stats.getWriteTime().addAndGet(9);
        assertEquals(150, stats.getBytesSent().get());
        assertEquals(2, stats.getSendCount().get());
        JSONObject json = stats.toJson(1);
        assertTrue(json.length() > 0);
        stats.reset();
        assertEquals(0, stats.getBytesSent().get());
        assertEquals(0, stats.getSendCount().get());
        assertEquals(0, stats.getWriteTime().get());
    }

    @Test
    public void workerPoolRunsTwoTasksAtOnce() throws InterruptedException {
        ExecutorService pool = ExecutorFactory.newExecutor();
        CountDownLatch both = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            // Each task counts down and then waits for the other task, so the latch reaches zero
            // only if both tasks run at the same time. With a single worker thread the second task
            // would stay queued, and the outer wait would time out.
            pool.execute(() -> {
                both.countDown();
                try {
                    both.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        // await returns false after five seconds without both counts, which fails the assertion
        // instead of hanging the test.
        assertTrue(both.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }
}
