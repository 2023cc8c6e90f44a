/*
 * Robolectric tests of report upload. ReportQueue gathers ReportEntity items through the
 * TaskExecutor scheduler's looper and posts them together to /monitor/batch with a header, either
 * on flush or once 30 reports of one key are queued. The test runs the looper's posted work itself
 * through idleQueue, so idleQueue must follow enqueue or nothing is sent. Other tests show that
 * EnsureReporter's message never reaches the batch, that MultipartRequest's constructor throws
 * before any request, and that CrashDispatcher hands only the first crash to a listener.
 */
package com.ralnevan.insight.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.Servers;
import com.ralnevan.insight.anr.EnsureReporter;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.runtime.TaskExecutor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The n value tags each report, so a test can tell which reports reached the batch and in what
     * order.
     */
    private static ReportEntity report(String type, int n) throws Exception {
        // "" is the queue's log-type key as it reads now (hidden)
        return new ReportEntity(new JSONObject().put("", type).put("n", n));
    }

    private static void idleQueue() {
        // idle runs the tasks already posted to the scheduler's looper on the test thread; without
        // it, the work that enqueue posted stays pending.
        shadowOf(TaskExecutor.getScheduler().getHandler().getLooper()).idle();
    }

    @Test
    public void queuedReportsAreSentAsOneBatchAndEnsureStopsAtItsHiddenTag() throws Exception {
        new EnsureReporter();
        EnsureReporter.report("ensure-message");
        ReportQueue.enqueue(report("perf", 7));
        idleQueue();
        // Only one report is queued, far below the 30 that send on their own, so flush is what
        // sends it.
        ReportQueue.getInstance().flush();
        String batch = Servers.bodies(server, "/monitor/batch");
        JSONObject body = new JSONObject(batch.trim());
        // Exactly one item with n equal to 7 means the ensure message did not become a batch item.
        assertEquals(1, body.getJSONArray("data").length());
        assertEquals(7, body.getJSONArray("data").getJSONObject(0).getInt("n"));
        assertTrue(body.getJSONObject("header").has("package"));
        assertFalse(batch.contains("ensure-message"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/monitor/config")));
    }

    @Test
    public void thirtiethReportOfAKeySendsTheQueue() throws Exception {
        for (int i = 0; i < 30; i++) {
            ReportQueue.enqueue(report("perf", i));
        }
        idleQueue();
        // A second pass runs work that may be posted while the first pass's tasks run.
        idleQueue();
        // All 30 reports, with n from 0 to 29, arrive in a single batch.
        assertEquals(30, new JSONObject(Servers.bodies(server, "/monitor/batch").trim()).getJSONArray("data").length());
    }

    @Test
    public void multipartRequestStopsAtItsHiddenMethodName() {
        try {
            new MultipartRequest(server.url() + "/monitor/crash_file", "1", false);
            // Reached only if the constructor did not throw; in the expected case no request
            // reaches the server.
            fail();
        } catch (IOException expected) {
            assertTrue(server.requests().isEmpty());
        }
    }

    @Test
    public void firstCrashIsHandedOnceToWaitingListeners() throws Exception {
        List<String> titles = new ArrayList<>();
        // An anonymous subclass registered as a listener; it records the title of each payload
        // handed to it.
        CrashDispatcher.addListener(new CrashDispatcher() {
            @Override
            protected void onCrash(CrashPayload payload) {
                titles.add(payload.getTitle());
            }
        });
        CrashDispatcher.dispatch(CrashType.JAVA, new JSONObject().put("", "first"));
        CrashDispatcher.dispatch(CrashType.JAVA, new JSONObject().put("", "second"));
        // Two dispatches reach the listener only once, with the first crash's title; the second
        // dispatch is not delivered.
        assertEquals(1, titles.size());
        assertEquals("first", titles.get(0));
    }
}
