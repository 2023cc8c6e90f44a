/*
 * Records uncaught Java exceptions for crash reporting. On construction it becomes the
 * process-wide default handler and keeps the previous one to chain to. uncaughtException passes
 * each throwable to handleCrash, which writes a crash file, classifies the crash as launch or Java
 * and as out-of-memory, decides whether it is ignored, and hands it to the registered listeners
 * and OOM callbacks. A crash that is not ignored then waits for log processing and for other
 * threads' crashes before the previous handler runs; an ignored one on the main thread keeps the
 * main looper running. Separate static methods queue custom throwables and messages for upload on
 * a scheduler thread.
 */
package com.ralnevan.insight.crashhandler;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashCallbackAdapter;
import com.ralnevan.insight.CrashLogger;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashEntityBuilder;
import com.ralnevan.insight.hooks.CrashHooks;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.network.CrashHeader;
import com.ralnevan.insight.network.CrashUtils;
import com.ralnevan.insight.network.LineFilters;
import com.ralnevan.insight.network.FileUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ErrorLogger;
import com.ralnevan.insight.runtime.RemoteConfig;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.assembly.EntityReporter;
import com.ralnevan.insight.runtime.assembly.LaunchTimer;
import com.ralnevan.insight.upload.CacheCleaner;
import com.ralnevan.insight.upload.CrashFileChecker;
import com.ralnevan.insight.upload.UploadDispatcher;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * Keeps process-wide crash state in static fields (whether a crash is in progress, a per-thread
 * flag, the wait timeout, flag providers) and per-instance counters that coordinate several
 * threads crashing at once.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    /**
     * Set to true by handleCrash; a later crash that finds it already true marks its own thread
     * through crashFlag.
     */
    private static volatile boolean crashing;
    /**
     * Per-thread flag read by isCrashThread; it is set only for a thread whose crash began while
     * another crash was already being handled.
     */
    private static volatile ThreadLocal<Boolean> crashFlag = new ThreadLocal<>();
    /**
     * Upper bound in milliseconds for waitForLogs and for waitForPending, each on its own, so with
     * the default of 10000 a crash may wait about 20 seconds before the previous handler runs.
     */
    private static volatile long timeoutMillis = 10000;
    /**
     * Sources of bits that collectFlags ORs together; bit 1 marks the current crash as ignored.
     */
    private static ArrayList<FlagProvider> flagProviders = new ArrayList<>();
    /**
     * launchCallback gets crashes judged to be launch crashes; javaCallback gets the rest, and
     * also gets launch crashes when launchCallback is null.
     */
    private CrashListener launchCallback;
    private CrashListener javaCallback;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * handlingCount caps concurrent or nested handleCrash calls at three. pendingCount is the
     * number of crashes that have not yet reached waitForPending, which lets a crashing thread
     * wait for the others.
     */
    private volatile int handlingCount = 0;
    private volatile int pendingCount = 0;
    /**
     * Used as a concurrent set of marker strings; the stored values carry no meaning.
     */
    private ConcurrentHashMap<String, Object> markers = new ConcurrentHashMap<>();
    /**
     * Crash files written by writeCrashFile, keyed by file name.
     */
    private ConcurrentHashMap<String, Object> files = new ConcurrentHashMap<>();
    /**
     * Extra data gathered for the latest crash and passed to adapter-style callbacks; it is shared
     * by all threads, so a second crash overwrites it.
     */
    private JSONArray extras;

    /**
     * Installs this object as the default handler and remembers the previous one so
     * callDefaultHandler can chain to it; the comparison keeps the handler from chaining to
     * itself.
     */
    private CrashHandler() {
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (originalHandler != this) {
            this.defaultHandler = originalHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Lazily creates the single instance; the first call is what installs the handler, so it must
     * run before crashes are to be caught.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Writes a crash record to the file and returns the stack trace text that was written, or
     * null. With useNativeWriter the record goes through NativeImpl and the method always returns
     * null. Otherwise the header, message, throwable, thread name and filtered stack trace are
     * appended through a stream. Each write step swallows its own failure, so a partly written
     * file is still kept.
     */
    private String writeCrashFile(File file, Throwable throwable, Thread thread, boolean useNativeWriter) {
        String absolutePath = file.getAbsolutePath();
        this.files.put(file.getName(), file);
        // Creating the directories and the file first lets both writers append to an existing
        // file; failures here are ignored, and the later open decides whether anything is written.
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            NativeImpl.c(absolutePath);
        } catch (Throwable ignored) {
        }
        String separator = UnityPlayerActivity.adjustValue("");
        String result = null;
        // Severe out-of-memory crashes take this path, so no stack trace string is built in Java.
        if (useNativeWriter) {
            int fd = NativeImpl.h(absolutePath);
            // Nothing is written when the returned value is not positive; the method still returns
            // null.
            if (fd > 0) {
                try {
                    NativeImpl.a(fd, CrashHeader.build(ApmInsight.getContext()));
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, throwable.getMessage());
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, throwable.getClass().getName());
                    // The message follows the class name only when it is non-null.
                    if (throwable.getMessage() != null) {
                        NativeImpl.a(fd, UnityPlayerActivity.adjustValue(""));
                        NativeImpl.a(fd, throwable.getMessage());
                    }
                    NativeImpl.a(fd, separator);
                    NativeImpl.a(fd, thread.getName());
                    NativeImpl.a(fd, separator);
                } catch (Throwable ignored) {
                }
                try {
                    NativeImpl.a(fd, UnityPlayerActivity.adjustValue(""));
                    NativeImpl.a(fd, separator);
                } catch (Throwable ignored) {
                }
                CrashUtils.writeStackTrace(throwable, fd);
                NativeImpl.b(fd);
            }
            return null;
        }
        // If the stream cannot be opened the method returns null, and handleCrash then skips the
        // configured ignore check.
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file, true);
        } catch (Throwable ignored) {
            return result;
        }
        try {
            fileOutputStream.write((CrashHeader.build(ApmInsight.getContext()) + separator).getBytes());
            fileOutputStream.write((throwable.getMessage() + separator).getBytes());
            fileOutputStream.write((throwable + separator).getBytes());
            fileOutputStream.write((thread.getName() + separator).getBytes());
        } catch (Throwable ignored) {
        }
        try {
            fileOutputStream.write(UnityPlayerActivity.adjustValue("").getBytes());
        } catch (Throwable ignored) {
        }
        try {
            PrintStream printStream = new PrintStream(fileOutputStream);
            LineFilters.LineFilter lineFilter;
            // On the main thread the stack trace is cut at the first line containing the marker
            // string, dropping that line and everything after it; other threads use the default
            // filter.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // on the main thread, stop writing lines once the marker line is reached
                lineFilter = new LineFilters.LineFilter() {

                    private boolean matched = false;

                    @Override
                    public boolean accept(String line) {
                        if (!matched && line.contains(UnityPlayerActivity.adjustValue(""))) {
                            matched = true;
                        }
                        return !matched;
                    }
                };
            } else {
                lineFilter = new LineFilters.LineFilter();
            }
            // result becomes the stack trace text used for the ignore check and passed to the
            // listeners.
            result = CrashUtils.printStackTrace(throwable, printStream, lineFilter);
            ApmLog.closeQuietly(fileOutputStream);
        } catch (final Throwable writeError) {
            try {
                throwable.printStackTrace(new PrintStream(fileOutputStream));
            } catch (final Throwable printError) {
                try {
                    fileOutputStream.write(UnityPlayerActivity.adjustValue("").getBytes());
                    fileOutputStream.write((writeError + separator).getBytes());
                    fileOutputStream.write((printError + separator).getBytes());
                } catch (Throwable ignored) {
                }
            }
        }
        ApmLog.closeQuietly(fileOutputStream);
        return result;
    }

    /**
     * Handles one crash. It returns a throwable only when the main looper, kept running after an
     * ignored crash, later throws; uncaughtException then handles that throwable too. It returns
     * null at once when three calls are already in progress.
     */
    private Throwable handleCrash(Thread thread, Throwable throwable) {
        if (handlingCount >= 3) {
            return null;
        }
        synchronized (this) {
            handlingCount++;
            pendingCount++;
        }
        // A crash that arrives while another is in progress flags its thread, so isCrashThread can
        // tell nested or parallel crashes apart.
        if (crashing) {
            crashFlag.set(Boolean.TRUE);
        }
        crashing = true;
        long currentTimeMillis = System.currentTimeMillis();
        // a launch crash unless it came after the launch interval or the launch state is zero
        boolean isLaunch = !(LaunchTimer.getLaunchTime() != -1
                && currentTimeMillis - LaunchTimer.getLaunchTime() > ApmInsight.getConfig().getLaunchCrashInterval()
                || ApmInsight.hasLaunchState() && ApmInsight.getLaunchState() == 0);
        boolean isOom = false;
        boolean isSevereOom = false;
        try {
            // isSevereOutOfMemory is consulted only for OOM crashes, and its answer selects the
            // native writer in writeCrashFile; if either check throws, both values stay false.
            isOom = CrashUtils.isOutOfMemory(throwable);
            if (isOom) {
                isSevereOom = CrashUtils.isSevereOutOfMemory(throwable);
            }
        } catch (Throwable e) {
        }
        boolean crashIgnored = false;
        // true when the OOM callbacks are notified before the crash listeners
        boolean notifiedEarly = false;
        try {
            // Example: launch at 1000 ms, crash at 20000 ms, interval 8000 ms; 19000 exceeds 8000,
            // so the crash is JAVA. A crash at 5000 ms would be LAUNCH unless the launch state is
            // 0.
            CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
            String dirName = ApmInsight.getCrashDirName(currentTimeMillis, crashType, isOom, false);
            File file = new File(CrashDirs.getCrashDir(ApmInsight.getContext()), dirName);
            // Because isSevereOom is passed as the writer choice, a severe OOM yields null
            // stackInfo, and only the flag bits can mark it ignored.
            String stackInfo = writeCrashFile(new File(file, UnityPlayerActivity.adjustValue("")), throwable, thread, isSevereOom);
            int collectFlags = collectFlags();
            // flag bit 1 marks the crash as ignored
            if ((collectFlags & 1) != 0) {
                crashIgnored = true;
            } else if (stackInfo != null) {
                crashIgnored = ApmInsight.getConfig().isCrashIgnored(stackInfo);
            }
            this.extras = CrashEntityBuilder.collectExtras(throwable, thread, file);
            // A crash that has no extras, or is marked ignored, has its directory renamed to the
            // name produced with the last argument true.
            if (extras == null || crashIgnored) {
                crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
                dirName = ApmInsight.getCrashDirName(currentTimeMillis, crashType, isOom, true);
                File renamedFile = new File(CrashDirs.getCrashDir(ApmInsight.getContext()), dirName);
                file.renameTo(renamedFile);
                new File(renamedFile, UnityPlayerActivity.adjustValue(""));
            }
            ApmLog.flush();
            CacheCleaner.getInstance().clean();
            // A query result of 1 moves the OOM callbacks ahead of the hooks and listeners;
            // otherwise they run after this block, and only once the crash is known not to be
            // ignored.
            notifiedEarly = RemoteConfig.query(new String[]{UnityPlayerActivity.adjustValue(""), ""}) == 1;
            if (isSevereOom && notifiedEarly) {
                notifyCallbacks(thread, throwable, isLaunch, currentTimeMillis);
            }
            ApmLog.log(UnityPlayerActivity.adjustValue("") + isLaunch);
            CrashHooks.invoke();
            // The crash filter gates both listeners.
            boolean passed = passesFilter(thread, throwable);
            // Example: a launch crash with no launchCallback set falls through to javaCallback.
            if (passed && launchCallback != null && isLaunch) {
                launchCallback.onCrash(currentTimeMillis, thread, throwable, dirName, stackInfo, crashIgnored);
                ApmLog.log(UnityPlayerActivity.adjustValue("") + throwable.toString());
            } else if (passed && javaCallback != null) {
                javaCallback.onCrash(currentTimeMillis, thread, throwable, dirName, stackInfo, crashIgnored);
                ApmLog.log(UnityPlayerActivity.adjustValue("") + throwable.toString());
            }
        } catch (Throwable error) {
            // If handling fails, the error is logged unless it is itself an OOM; the inner branch
            // runs only when logging throws as well.
            try {
                if (!CrashUtils.isOutOfMemory(error)) {
                    ApmLog.error(error);
                }
            } catch (Throwable logError) {
                // A crash that is not ignored still gets the OOM callbacks, the waits and the
                // previous handler before the logging error is rethrown out of uncaughtException.
                // If notifying the callbacks throws, the logging error is rethrown at once.
                if (!crashIgnored) {
                    if (isSevereOom && !notifiedEarly) {
                        try {
                            notifyCallbacks(thread, throwable, isLaunch, currentTimeMillis);
                        } catch (Throwable e) {
                            throw logError;
                        }
                    }
                    try {
                        waitForLogs();
                        waitForPending();
                        callDefaultHandler(thread, throwable);
                    } catch (Throwable e) {
                    }
                    throw logError;
                }
                // An ignored crash releases both counters before the main looper is kept running.
                synchronized (this) {
                    pendingCount--;
                    handlingCount--;
                }
                return loopMainLooper();
            }
        }
        // Ignored crashes never reach the previous handler; releasing both counters keeps them
        // from counting toward the cap of three or holding up waitForPending in other threads.
        if (crashIgnored) {
            synchronized (this) {
                pendingCount--;
                handlingCount--;
            }
            return loopMainLooper();
        }
        // Runs only when the callbacks were not already notified early.
        if (isSevereOom && !notifiedEarly) {
            try {
                notifyCallbacks(thread, throwable, isLaunch, currentTimeMillis);
            } catch (Throwable e) {
                return null;
            }
        }
        // If waiting for logs throws, the method returns null without calling the previous handler
        // or releasing either counter.
        try {
            waitForLogs();
        } catch (Throwable e) {
            return null;
        }
        // waitForPending also releases this crash's pending count; handlingCount is not released
        // on this path.
        try {
            waitForPending();
            callDefaultHandler(thread, throwable);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Sets the bound used by both waits; it applies to every later crash on any thread.
     */
    public static void setTimeoutMillis(long millis) {
        CrashHandler.timeoutMillis = millis;
    }

    /**
     * Notifies every registered OOM callback, and adapter callbacks also receive the shared
     * extras; a callback that throws is logged and the remaining ones still run.
     */
    private void notifyCallbacks(Thread thread, Throwable throwable, boolean isLaunch, long crashTime) {
        List<IOOMCallback> oomCallbacks = CallbackRegistry.getInstance().getOomCallbacks();
        CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
        for (IOOMCallback oomCallback : oomCallbacks) {
            try {
                if (oomCallback instanceof CrashCallbackAdapter) {
                    ((CrashCallbackAdapter) oomCallback).onOomCrash(crashType, throwable, thread, crashTime, extras);
                } else {
                    oomCallback.onCrash(crashType, throwable, thread, crashTime);
                }
            } catch (Throwable e) {
                ApmLog.logWarning(e);
            }
        }
    }

    /**
     * Runs the launch or Java crash callbacks for a crash and records in crashEntity how long each
     * took, in uptime milliseconds, keyed by the callback's class name, whether it returned or
     * threw. Example: a callback that starts at uptime 5000 and returns at 5120 is recorded as
     * "120".
     */
    public void dispatchCrashCallbacks(Thread thread, Throwable throwable, boolean isLaunch, CrashEntity crashEntity) {
        List<ICrashCallback> crashCallbacks;
        CrashType crashType;
        if (isLaunch) {
            crashCallbacks = CallbackRegistry.getInstance().getLaunchCrashCallbacks();
            crashType = CrashType.LAUNCH;
        } else {
            crashCallbacks = CallbackRegistry.getInstance().getJavaCrashCallbacks();
            crashType = CrashType.JAVA;
        }
        for (ICrashCallback crashCallback : crashCallbacks) {
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                if (crashCallback instanceof CrashCallbackAdapter) {
                    ((CrashCallbackAdapter) crashCallback).onCrashWithExtras(crashType,
                            CrashUtils.getStackTraceString(throwable), thread, extras);
                } else {
                    crashCallback.onCrash(crashType, CrashUtils.getStackTraceString(throwable), thread);
                }
                // records how long each callback took
                crashEntity.putString(UnityPlayerActivity.adjustValue("") + crashCallback.getClass().getName(),
                        String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
            } catch (Throwable e) {
                ApmLog.logWarning(e);
                crashEntity.putString(UnityPlayerActivity.adjustValue("") + crashCallback.getClass().getName(),
                        String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
            }
        }
    }

    /**
     * Queues a throwable as a CUSTOM_JAVA report. The scheduled task builds an entity, tags it
     * with the value 1, assembles it, and enqueues its JSON for upload when assembling returns
     * non-null. A null throwable is ignored, and failures in posting or in the task are swallowed.
     */
    public static void reportCustomThrowable(final Throwable throwable) {
        if (throwable != null) {
            try {
                TaskExecutor.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Context context = ApmInsight.getContext();
                            CrashEntity crashEntity = CrashEntity.create(System.currentTimeMillis(), context, throwable);
                            crashEntity.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(1));
                            crashEntity = EntityReporter.getInstance().assemble(CrashType.CUSTOM_JAVA, crashEntity);
                            if (crashEntity != null) {
                                UploadDispatcher.getInstance().enqueue(crashEntity.getJson());
                            }
                        } catch (Throwable e) {
                        }
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    public void setLaunchCallback(CrashListener crashListener) {
        this.launchCallback = crashListener;
    }

    public void setJavaCallback(CrashListener crashListener) {
        this.javaCallback = crashListener;
    }

    /**
     * Adding the same marker twice has no further effect on hasMarker.
     */
    public void addMarker(String marker) {
        this.markers.put(marker, new Object());
    }

    public boolean hasMarker(String marker) {
        return this.markers.containsKey(marker);
    }

    /**
     * Reports whether handleCrash has started handling a crash in this process.
     */
    public static boolean isCrashing() {
        return crashing;
    }

    /**
     * Returns true when no filter is registered or when the filter throws, so only an explicit
     * false suppresses the listeners.
     */
    private static boolean passesFilter(Thread thread, Throwable throwable) {
        boolean passed = true;
        ICrashFilter crashFilter = ApmInsight.getCallbackRegistry().getCrashFilter();
        if (crashFilter != null) {
            try {
                passed = crashFilter.onJavaCrashFilter(throwable, thread);
            } catch (Throwable e) {
            }
        }
        return passed;
    }

    /**
     * Same pattern as reportCustomThrowable, but the entity holds only the message and the tag
     * value 1 rather than data built from a throwable.
     */
    public static void reportCustomMessage(final String message) {
        if (message != null) {
            try {
                TaskExecutor.getScheduler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CrashEntity crashEntity = new CrashEntity();
                            crashEntity.put(UnityPlayerActivity.adjustValue(""), message);
                            crashEntity.put(UnityPlayerActivity.adjustValue(""), Integer.valueOf(1));
                            crashEntity = EntityReporter.getInstance().assemble(CrashType.CUSTOM_JAVA, crashEntity);
                            if (crashEntity != null) {
                                UploadDispatcher.getInstance().enqueue(crashEntity.getJson());
                            }
                        } catch (Throwable e) {
                        }
                    }
                });
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Loops because handleCrash may return a throwable that escaped the main looper after an
     * ignored crash; each such throwable is handled as a new crash.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        do {
            throwable = handleCrash(thread, throwable);
        } while (throwable != null);
    }

    /**
     * Skips chaining when there was no previous handler, or when the previous handler is this
     * object, since that would recurse without end.
     */
    private void callDefaultHandler(Thread thread, Throwable throwable) {
        if (this.defaultHandler != null && this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * True only on a thread whose crash started while another crash was in progress.
     */
    public static boolean isCrashThread() {
        Boolean flag = crashFlag.get();
        if (flag == null) {
            return false;
        }
        return flag;
    }

    /**
     * Releases this crash's pending count, then polls every 50 ms until all other crashing threads
     * have done the same or timeoutMillis has passed. Example: two threads crash; the first drops
     * the count from 2 to 1 and waits until the second arrives here, or for 10000 ms by default.
     */
    private void waitForPending() {
        synchronized (this) {
            pendingCount--;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        while (true) {
            // pendingCount is read outside the lock; because it is volatile, other threads'
            // decrements are seen.
            if (pendingCount == 0 || SystemClock.uptimeMillis() - uptimeMillis >= timeoutMillis) {
                return;
            }
            SystemClock.sleep(50);
        }
    }

    /**
     * Waits only when the crash or pending directory has files. It polls every 500 ms until
     * CrashFileChecker reports finished or the timeout passes, so the last sleep can overrun the
     * timeout by up to 500 ms.
     */
    private static void waitForLogs() {
        File crashDir = CrashDirs.getCrashDir(ApmInsight.getContext());
        File pendingDir = CrashDirs.getPendingDir();
        if (!FileUtils.isEmpty(crashDir) || !FileUtils.isEmpty(pendingDir)) {
            long uptimeMillis = SystemClock.uptimeMillis();
            while (!CrashFileChecker.isFinished() && SystemClock.uptimeMillis() - uptimeMillis < timeoutMillis) {
                try {
                    SystemClock.sleep(500);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * ORs together the flags of all providers. A provider that throws is logged and skipped, and a
     * failed list read returns the bits gathered so far. Example: providers returning 2 and 1 give
     * 3, which has bit 1 set.
     */
    private static int collectFlags() {
        int flags = 0;
        for (int index = 0; index < flagProviders.size(); index++) {
            FlagProvider flagProvider;
            try {
                flagProvider = flagProviders.get(index);
            } catch (Throwable e) {
                return flags;
            }
            try {
                flags |= flagProvider.getFlags();
            } catch (Throwable e) {
                CrashLogger.prepare();
                ErrorLogger.log(e, UnityPlayerActivity.adjustValue(""));
            }
        }
        return flags;
    }

    /**
     * Called after an ignored crash. Off the main thread it returns null, which lets the crashed
     * thread end; on the main thread it runs the message loop again so the app keeps going.
     */
    private static Throwable loopMainLooper() {
        for (int index = 0; index < flagProviders.size(); index++) {
            try {
                flagProviders.get(index);
            } catch (Throwable e) {
                break;
            }
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return null;
        }
        // keep the main thread alive; a throwable escaping the loop is handled again
        try {
            // Looper.loop does not return while the looper keeps running; a throwable that escapes
            // it is returned, so uncaughtException handles it as the next crash.
            Looper.loop();
            return null;
        } catch (Throwable e) {
            return e;
        }
    }
}
