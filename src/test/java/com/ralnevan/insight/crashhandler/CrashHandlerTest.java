/*
 * Robolectric tests of the process crash handler. A thread that throws reaches CrashHandler as the
 * default handler. The handler writes a crash file, hands the crash to the launch-crash callbacks
 * and posts a JSON report to /monitor/crash, while a filter or a remote ignore list can stop the
 * callbacks and the upload. The handler, the callback registry and the remote config are shared by
 * all tests, so setUp resets the handler's count and registers this test's callback, and tearDown
 * removes the callback and any filter.
 */
package com.ralnevan.insight.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.Servers;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private StandInServer server;
    /**
     * The callback writes to this list, and the handler may run it on the crashing thread while
     * the test thread reads it; a copy-on-write list keeps each read consistent without locking.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Each crash is stored as its type, a space and its stack text, so a LAUNCH crash with message
     * boom-1 gives an entry that starts with "LAUNCH " and contains boom-1.
     */
    private final ICrashCallback callback = (type, stack, thread) -> seen.add(type + " " + stack);

    @Before
    public void setUp() throws Exception {
        // a process handles at most three crashes before it dies; the tests share one process
        java.lang.reflect.Field handling = CrashHandler.class.getDeclaredField("handlingCount");
        handling.setAccessible(true);
        handling.setInt(CrashHandler.getInstance(), 0);
        server = Servers.start();
        // JUnit builds a new test object for each method, each with its own list and callback, but
        // the registry is shared, so tearDown must remove this callback or it keeps receiving
        // later tests' crashes.
        CallbackRegistry.getInstance().getLaunchCrashCallbacks().add(callback);
    }

    @After
    public void tearDown() {
        CallbackRegistry.getInstance().getLaunchCrashCallbacks().remove(callback);
        // Clears the always-false filter set by the filter test, so later tests see their crashes
        // again.
        CallbackRegistry.getInstance().setCrashFilter(null);
        server.close();
    }

    private static void crashOnThread(String message) throws InterruptedException {
        // The default handler runs on this thread before the thread ends, so join returns after
        // the handler has finished, unless the 20-second limit runs out first.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "crasher");
        thread.start();
        thread.join(20000);
    }

    private String[] crashFiles() {
        // File.list gives null when the folder is missing or unreadable; mapping that to an empty
        // array lets a test assert zero files instead of failing on null.
        String[] names = CrashDirs.getCrashDir(ApmInsight.getContext()).list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void uncaughtCrashIsWrittenHandedToCallbacksAndUploaded() throws Exception {
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // A 500 answer makes the upload fail, which is why one report is left in the pending
        // folder at the end of the test.
        server.answer("/monitor/crash", 500, "down");
        crashOnThread("boom-1");
        // the crash file holds header, message, thread and stack; the failed upload waits in the pending folder
        String[] files = crashFiles();
        assertEquals(1, files.length);
        String text = new String(java.nio.file.Files.readAllBytes(
                new File(CrashDirs.getCrashDir(ApmInsight.getContext()), files[0]).toPath()));
        assertTrue(text, text.contains("boom-1") && text.contains("crasher") && text.contains("CrashHandlerTest"));
        assertTrue(files[0].endsWith("_launch"));
        assertEquals(1, seen.size());
        assertTrue(seen.get(0).startsWith("LAUNCH ") && seen.get(0).contains("boom-1"));
        JSONObject report = new JSONObject(Servers.bodies(server, "/monitor/crash").trim());
        assertEquals("LAUNCH", report.getString("crash_type"));
        assertTrue(report.getJSONObject("custom").length() == 1);
        assertEquals(1, CrashDirs.getPendingDir().list().length);
        // The crashing flag is still set after the handler returns; setUp resets only the count,
        // not this flag.
        assertTrue(CrashHandler.isCrashing());
    }

    @Test
    public void filteredCrashGoesToNoListenerAndIgnoredCrashIsRenamed() throws Exception {
        // A filter that returns false drops the crash before the callbacks and the upload, but the
        // crash file is still written, as the next three asserts show.
        CallbackRegistry.getInstance().setCrashFilter((throwable, thread) -> false);
        crashOnThread("boom-2");
        assertEquals(0, seen.size());
        assertEquals(1, crashFiles().length);
        assertEquals(0, server.requests().stream().filter(r -> r.path.equals("/monitor/crash")).count());

        // With boom-3 on the remote crash_ignore list, the crash stays on disk under a name ending
        // in _launch_ignored and reaches no callback.
        RemoteConfig.setConfig(ApmInsight.getContext(), new JSONObject("{\"crash_ignore\":[\"boom-3\"]}"));
        CallbackRegistry.getInstance().setCrashFilter(null);
        crashOnThread("boom-3");
        assertEquals(0, seen.size());
        boolean renamed = false;
        // The folder still holds the boom-2 file from earlier in this test, so the loop only
        // checks whether any name has the ignored suffix.
        for (String name : crashFiles()) {
            renamed |= name.endsWith("_launch_ignored");
        }
        assertTrue(renamed);
    }

    @Test
    public void customThrowableAndMessageAreQueuedForUpload() throws Exception {
        CrashHandler.reportCustomThrowable(new IllegalArgumentException("custom-1"));
        CrashHandler.reportCustomMessage("custom-2");
        // the message and the custom flag both go under hidden keys, now both "": the flag overwrites the message
        assertTrue(Servers.await(() -> Servers.bodies(server, "/monitor/crash").split("CUSTOM_JAVA").length == 3));
        assertTrue(Servers.bodies(server, "/monitor/crash").contains("custom-1"));
        assertFalse(CrashHandler.isCrashThread());
    }
}
