/*
 * Tests the ANR parts of the insight monitor. These are AnrMonitor's trace-file watch and
 * watchdog, which report to callbacks and to /monitor/crash, and its collectAnrInfo check against
 * processes in an error state. They also cover AnrReporter turning native dumps off after repeated
 * ANR starts, and LooperMonitor's event recording and ring buffer. AnrMonitor keeps traceObserver,
 * lastCheckMillis and pendingReport in statics, so tests set them by reflection and reset
 * lastCheckMillis before moving the clock, and undo their changes at the end or in finally.
 */
package com.ralnevan.insight.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.os.FileObserver;
import android.os.Process;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.Servers;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnrTest {
    @Test
    public void newTraceFileIsReportedAsAnrByTheWatchdog() throws Exception {
        StandInServer server = Servers.start();
        List<String> seen = new CopyOnWriteArrayList<>();
        ICrashCallback callback = (type, stack, thread) -> seen.add(type + " " + stack);
        // Registered before the trace appears so the report reaches it, and removed in finally so
        // later tests don't collect into this list.
        CallbackRegistry.getInstance().getAnrCallbacks().add(callback);
        try {
            File traces = Files.createTempDirectory("anr").toFile();
            // The watch is set on a new temporary directory, so only the trace file written below
            // can trigger it.
            AnrMonitor.watchTraceFile(traces.getAbsolutePath(), new AnrTraceSource(traces.getAbsolutePath()));
            Files.write(new File(traces, "trace_01").toPath(), "----- pid 1 -----\nCmd line: app.start\n".getBytes());
            // the kernel's CLOSE_WRITE event, which the host's file observer does not raise on its own
            Field observer = AnrMonitor.class.getDeclaredField("traceObserver");
            observer.setAccessible(true);
            ((FileObserver) observer.get(null)).onEvent(FileObserver.CLOSE_WRITE, "trace_01");
            // the watchdog reports at most every 5 s; an earlier test's check must not count in this test's clock
            Field lastCheck = AnrMonitor.class.getDeclaredField("lastCheckMillis");
            lastCheck.setAccessible(true);
            lastCheck.setLong(null, -1L);
            // With lastCheckMillis at -1 and the clock moved 6 seconds, more than the 5 second
            // spacing has passed, so the next check may report.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            assertTrue(Servers.await(() -> !seen.isEmpty()));
            assertTrue(seen.get(0), seen.get(0).startsWith("ANR "));
            // The upload to /monitor/crash is separate from the callback, so it is awaited on its
            // own.
            assertTrue(Servers.await(() -> Servers.bodies(server, "/monitor/crash").contains("\"ANR\"")));
        } finally {
            CallbackRegistry.getInstance().getAnrCallbacks().remove(callback);
            server.close();
        }
    }

    /** The system's list of processes in an error state, which the host's activity manager leaves empty. */
    @Implements(ActivityManager.class)
    public static class ErrorStateShadow extends ShadowActivityManager {
        /**
         * Returned by the shadowed method; null means no process is in an error state, which the
         * second test restores at its end.
         */
        static List<ActivityManager.ProcessErrorStateInfo> states;

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return states;
        }
    }

    @Test
    @Config(shadows = ErrorStateShadow.class)
    public void traceWrittenWhileTheSameAnrPersistsIsReported() throws Exception {
        ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
        info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        info.pid = Process.myPid();
        // One NOT_RESPONDING entry carrying this process's pid, so the monitor sees its own
        // process as not responding.
        ErrorStateShadow.states = List.of(info);
        Field lastCheck = AnrMonitor.class.getDeclaredField("lastCheckMillis");
        lastCheck.setAccessible(true);
        Field pending = AnrMonitor.class.getDeclaredField("pendingReport");
        pending.setAccessible(true);
        // holds off the watchdog's own checks while this test checks
        synchronized (AnrMonitor.class) {
            AnrMonitor.clearErrorState();
            lastCheck.setLong(null, -1L);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            // The first check, with no pending report, still returns a result because the shadow
            // lists this process as not responding.
            assertNotNull(AnrMonitor.collectAnrInfo(ApmInsight.getContext()));
            // With pendingReport set to trace, a check 6 seconds later returns exactly that value.
            pending.set(null, "trace");
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            assertEquals("trace", AnrMonitor.collectAnrInfo(ApmInsight.getContext()));
            // The shadow list and the monitor's error state are cleared inside the lock, so the
            // watchdog and later tests start with no ANR.
            ErrorStateShadow.states = null;
            AnrMonitor.clearErrorState();
        }
    }

    @Test
    public void secondAnrStartInARowTurnsNativeDumpsOff() {
        AnrReporter reporter = new AnrReporter(ApmInsight.getContext());
        reporter.checkRestart();
        reporter.markAnrStart();
        reporter.checkRestart();
        // After one markAnrStart, checkRestart leaves the native state at 1; a second markAnrStart
        // in a row drops it to 0.
        assertEquals(1, NativeImpl.getState());
        reporter.markAnrStart();
        reporter.checkRestart();
        assertEquals(0, NativeImpl.getState());
        // Native dumps are switched back on so later tests don't inherit the off state.
        NativeImpl.setEnabled(true);
    }

    @Test
    public void looperMonitorRecordsSlowMessages() throws Exception {
        LooperMonitor monitor = LooperMonitor.getInstance();
        int before = monitor.dumpEvents().length();
        // The two strings follow the looper's dispatch start and finish log lines, 350 ms apart,
        // and two new events are expected in the dump.
        MessageDispatcher.dispatch(true, ">>>>> Dispatching to Handler (a.B) {1} c.D@1: 0");
        Thread.sleep(350);
        MessageDispatcher.dispatch(false, "<<<<< Finished to Handler (a.B) {1} c.D@1");
        // The dump holds at most 100 events, so if 99 or more were already there the count stops
        // at 100.
        assertEquals(Math.min(100, before + 2), monitor.dumpEvents().length());
        assertTrue(monitor.newEvent(System.nanoTime() / 1000000L).cpuMillis >= 0);
    }

    @Test
    public void fullEventRingKeepsTheNewestEvents() {
        // Capacity 3 with types 1 to 4 pushed: only three events stay and the last in the snapshot
        // is type 4, the newest.
        LooperMonitor.EventRing ring = new LooperMonitor.EventRing(3);
        for (int type = 1; type <= 4; type++) {
            ring.push(ring.obtain(type));
        }
        List<LooperMonitor.LooperEvent> events = ring.snapshot();
        assertEquals(3, events.size());
        assertEquals(4, events.get(2).type);
    }

    @Test
    public void mainThreadStackIsDumpedAndQueueDumpStopsAtItsHiddenFieldNames() throws Exception {
        JSONObject stack = AnrMonitor.dumpMainThreadStack();
        assertNotNull(stack);
        // The stack comes from the thread running this test, so the test method's name appears in
        // it.
        assertTrue(stack.toString().contains("mainThreadStackIsDumped"));
        // dumpMessages(0) gives an empty result here.
        assertEquals(0, MessageQueueHelper.dumpMessages(0).length());
    }
}
