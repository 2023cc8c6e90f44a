/*
 * Turns main-thread stalls into ANR crash reports and uploads them. markAnrStart stamps the stall
 * time, sets pendingAnr and, when the native library is loaded, writes a count file that survives
 * restarts. reportAnr, run directly or through flush, first lets dumpAnr snapshot looper events,
 * queued messages, header and a native thread dump, which parseStacks splits into a main stack,
 * per-thread entries and the busiest thread names. That capture waits in fields until AnrMonitor
 * yields ANR info, for up to 20 seconds, and is then copied out, reset and assembled with
 * fillSummary's load levels into a CrashEntity for UploadDispatcher and the registered ANR
 * callbacks. checkRestart reads the count file to switch native support, and reportAnr deletes it
 * once a held capture goes two seconds without ANR info.
 */
package com.ralnevan.insight.anr;

import static com.unity3d.player.UnityPlayerActivity.adjustValue;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashCallbackAdapter;
import com.ralnevan.insight.CrashLogger;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.counter.CrashCounter;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashEntityBuilder;
import com.ralnevan.insight.entity.EntityFilter;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeCrashParser;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.nativecrash.NativeStatus;
import com.ralnevan.insight.network.CrashDirs;
import com.ralnevan.insight.network.CrashHeader;
import com.ralnevan.insight.network.CrashUtils;
import com.ralnevan.insight.network.MetricsUtil;
import com.ralnevan.insight.network.FileUtils;
import com.ralnevan.insight.network.StatsAggregator;
import com.ralnevan.insight.network.TimeFormats;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ErrorLogger;
import com.ralnevan.insight.runtime.RemoteConfig;
import com.ralnevan.insight.runtime.RuntimeFiles;
import com.ralnevan.insight.runtime.RuntimeInfo;
import com.ralnevan.insight.runtime.RuntimeState;
import com.ralnevan.insight.runtime.assembly.EntityReporter;
import com.ralnevan.insight.runtime.assembly.LaunchTimer;
import com.ralnevan.insight.startup.ApmStarter;
import com.ralnevan.insight.upload.UploadDispatcher;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrReporter {
    private static volatile boolean sFirstRun = true;
    private final Context context;
    private final Object lock;
    private final Runnable checkRunnable;
    /**
     * Uptime in ms of the latest markAnrStart, or -1 once dumpAnr has consumed it.
     */
    private long anrStartTime;
    /**
     * Value of anrStartTime taken by the last dumpAnr; dumpAnr compares the two to decide whether
     * to take a fresh event, message and header snapshot. It starts at 0 and becomes -2 after
     * consuming an unset mark, so it differs from the reset value -1.
     */
    private long lastAnrStartTime;
    /**
     * Wall-clock time of the last snapshot; reportAnr sends it as the report time and uses it to
     * pick the time-since-init bucket.
     */
    private long startTime;
    private AnrWatcher monitor;
    private volatile boolean started;
    private volatile boolean pendingAnr;
    /**
     * Wall-clock time of the last dump, measured against the 20-second reuse window and the
     * 2-second count-file window in reportAnr; start seeds it with the SDK init time.
     */
    private long lastReportTime = -1L;
    private File pendingFile = null;
    /**
     * Main-thread stack entry from parseStacks or AnrMonitor's fallback; while non-null, a capture
     * is waiting to be reported.
     */
    private JSONObject stackInfo;
    /**
     * Lines read back from the dump file; parseStacks narrows it to the lines outside thread
     * blocks when it finds any ordinary thread entry.
     */
    private JSONArray stackLines;
    private JSONArray messageList;
    private JSONObject processInfo;
    private boolean inBackground;
    private JSONObject anrHeader;
    /**
     * Per-thread entries and their count built by parseStacks, null when the dump held no thread
     * besides the first main block.
     */
    private JSONObject summary;
    /**
     * Set at snapshot time as the negation of Npth.hasCrash and handed to every upload of the
     * report.
     */
    private boolean noCrash = true;
    private JSONArray eventList;
    private String primaryTrace = adjustValue("");
    private String secondaryTrace = adjustValue("");
    /**
     * Names of the threads with the largest first, second and summed counts from parseCounts;
     * reset together with the rest of the capture.
     */
    private String tertiaryTrace = adjustValue("");
    /**
     * First element of the remote ignore rules; it is reported as a filter value and is never
     * compiled as a pattern.
     */
    private String firstFilter = adjustValue("");
    /**
     * Number of thread blocks that ApmLog.truncate shortened during the last parseStacks; it is
     * only reported when above zero.
     */
    private int truncatedCount = 0;
    /**
     * Value read from the count file by checkRestart; markAnrStart writes this plus one, so
     * repeated marks within one process write the same number.
     */
    private int anrCount;
    /**
     * Built once on first use and reused for every later thread name, even if the remote rules
     * change afterwards.
     */
    private List<Pattern> ignorePatterns;
    /**
     * Compiled lazily by parseCounts the first time a line carries its marker.
     */
    private Pattern splitPattern;
    /**
     * Resolved lazily per process, so separate processes of the app keep separate counts.
     */
    private File anrCountFile;

    public AnrReporter(Context context) {
        startTime = -1L;
        pendingFile = null;
        lock = new Object();
        anrStartTime = -1L;
        lastAnrStartTime = 0L;
        // Wraps reportAnr so that any throwable is logged instead of escaping to the thread that
        // runs it; flush runs it on the caller's thread.
        checkRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    reportAnr();
                } catch (Throwable e) {
                    CrashLogger.prepare();
                    ErrorLogger.log(e, adjustValue(""));
                }
            }
        };
        ignorePatterns = null;
        splitPattern = null;
        anrCountFile = null;
        this.context = context;
    }

    /**
     * Takes a percentage and rescales it before mapping, so 45 becomes 0.45 and lands in the
     * fourth level.
     */
    private static String formatPercent(float rate) {
        return levelOf(rate / 100.0F);
    }

    // Maps a ratio onto one of six levels.
    private static String levelOf(float ratio) {
        // The thresholds are inclusive upper bounds: 0.1 maps to the second level, 0.25 to the
        // third and 0.95 to the sixth; NaN fails every comparison and also takes the last label.
        if (ratio <= 0.0F) return adjustValue("");
        if (ratio <= 0.1F) return adjustValue("");
        if (ratio <= 0.3F) return adjustValue("");
        if (ratio <= 0.6F) return adjustValue("");
        return ratio <= 0.9F ? adjustValue("") : adjustValue("");
    }

    private static void putLoadLevels(HashMap<String, Float> result, JSONObject summary, String prefix) throws JSONException {
        // Every key written here shares this base, so each call keeps its own map's figures apart
        // from the others.
        String key = adjustValue("").concat(String.valueOf(prefix));
        // An empty map yields a single marker entry instead of the three level entries.
        if (result.isEmpty()) {
            summary.put(key + adjustValue(""), adjustValue(""));
            return;
        }

        float firstTotal = 0.0F;
        float secondTotal = 0.0F;
        float thirdTotal = 0.0F;
        float fourthTotal = 0.0F;
        float fifthTotal = 0.0F;

        // Keys are sorted into five buckets by their ending; a key ending in none of them is left
        // out, and -1.0 values stored after failed parses are summed as they are.
        for (Map.Entry<String, Float> entry : result.entrySet()) {
            String entryKey = entry.getKey();
            if (entryKey.endsWith(adjustValue(""))) {
                firstTotal += entry.getValue();
            } else if (entryKey.endsWith(adjustValue(""))) {
                secondTotal += entry.getValue();
            } else if (entryKey.endsWith(adjustValue(""))) {
                thirdTotal += entry.getValue();
            } else if (entryKey.endsWith(adjustValue(""))) {
                fourthTotal += entry.getValue();
            } else if (entryKey.endsWith(adjustValue(""))) {
                fifthTotal += entry.getValue();
            }
        }

        // Only the second and third buckets get a share of their own; the others count only toward
        // the total. Example: totals 15, 20, 10, 5, 0 give 50, so the overall level is that of
        // 0.5, the second share 0.4 and the third share 0.2.
        float total = firstTotal + secondTotal + thirdTotal + fourthTotal + fifthTotal;
        summary.put(key + adjustValue(""), formatPercent(total));
        summary.put(key + adjustValue(""), ratioLevel(secondTotal, total));
        summary.put(key + adjustValue(""), ratioLevel(thirdTotal, total));
    }

    /**
     * Guards the division: a total of zero or below, which -1.0 entries can produce, maps to one
     * of two fixed labels depending on whether the part alone is positive.
     */
    private static String ratioLevel(float part, float total) {
        if (total > 0.0F) return levelOf(part / total);
        return part > 0.0F ? adjustValue("") : adjustValue("");
    }

    /**
     * Used for every thread block except the first main one; the result pairs the thread tag with
     * its possibly truncated lines and is null when JSON building fails.
     */
    private JSONObject buildEntry(String tag, @NonNull JSONArray content) {
        JSONObject object = new JSONObject();

        JSONArray cut = ApmLog.truncate(content);
        if (cut.length() != content.length()) {
            ++truncatedCount;
        }

        try {
            object.put(adjustValue(""), tag);
            object.put(adjustValue(""), cut);
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    private int[] parseCounts(@NonNull JSONArray stackLines) throws IllegalArgumentException {
        for (int i = 0; i < stackLines.length(); i++) {
            String line = stackLines.optString(i);
            int idx = line != null && !line.isEmpty() ? line.indexOf(adjustValue("")) : -1;
            if (idx > 0) {
                if (splitPattern == null) {
                    splitPattern = Pattern.compile(adjustValue(""));
                }

                String[] segments = splitPattern.split(line.substring(idx));
                if (segments != null && segments.length >= 3) {
                    int first;
                    int second;
                    try {
                        first = Integer.decode(segments[1]);
                        second = Integer.decode(segments[2]);
                    } catch (Throwable e) {
                        throw new IllegalArgumentException(adjustValue("").concat(line));
                    }
                    return new int[]{first, second, first + second};
                }
                break;
            }
        }

        return null;
    }

    // Parses the ANR info text line by line; each state expects the next section of the text.
    private void fillSummary(String anrInfo, JSONObject summary) throws JSONException {
        SystemClock.uptimeMillis();
        // The state only moves forward: 0 finds the subject line, 1 reads header lines, 2 the load
        // values, 3 the per-process rows, and any state of 4 or more ends the scan. Empty lines
        // are skipped without changing state.
        String[] lines = anrInfo.split(adjustValue(""));
        float[] values = {-1.0F, -1.0F, -1.0F};
        HashMap<String, Float> firstLoads = new HashMap<>();
        HashMap<String, Float> secondLoads = new HashMap<>();
        HashMap<String, Float> appLoads = new HashMap<>();
        HashMap<String, Float> fourthLoads = new HashMap<>();
        HashMap<String, Float> thirdLoads = new HashMap<>();
        String defaultTag = adjustValue("");
        String entry = defaultTag;
        String tag = entry;
        int i = 0;
        int state = 0;
        boolean cont = false;
        String suffix;

        while (true) {
            suffix = adjustValue("");
            if (i >= lines.length) {
                break;
            }

            String line = lines[i];
            if (!TextUtils.isEmpty(line)) {
                String blank = adjustValue("");
                switch (state) {
                    case 0: {
                        String trimmed = line.trim();
                        String prefix = adjustValue("");
                        // The text after the prefix becomes the subject entry; lines before it are
                        // ignored.
                        if (trimmed.startsWith(prefix)) {
                            entry = trimmed.replace(prefix, blank).trim();
                            state = 1;
                        }
                        break;
                    }
                    case 1: {
                        line = line.trim();
                        String lower = line.toLowerCase();
                        boolean secondHeader;
                        // Only lines starting with one of two header prefixes are classified; any
                        // other line either leaves the state unchanged or, if it carries a certain
                        // phrase, sets the tag and jumps to state 10, which ends the scan.
                        if (lower.startsWith(adjustValue(""))) {
                            line.substring(line.indexOf(':'));
                            secondHeader = false;
                        } else if (lower.startsWith(adjustValue(""))) {
                            line.substring(line.indexOf(':'));
                            secondHeader = true;
                        } else {
                            if (lower.contains(adjustValue(""))) {
                                tag = adjustValue("");
                                state = 10;
                            }
                            break;
                        }

                        // The tag comes from the first phrase the header contains, falling back to
                        // defaultTag. While the subject still equals a fixed placeholder, the
                        // third phrase also supplies a new subject: the trimmed text starting
                        // eight characters after a marker.
                        if (lower.contains(adjustValue(""))) {
                            tag = adjustValue("");
                        } else if (lower.contains(adjustValue(""))) {
                            tag = adjustValue("");
                        } else {
                            tag = adjustValue("");
                            if (lower.contains(tag)) {
                                if (adjustValue("").equalsIgnoreCase(entry)) {
                                    entry = line.substring(line.indexOf(adjustValue("")) + 8).trim();
                                }
                            } else {
                                tag = lower.contains(adjustValue("")) ? adjustValue("") : defaultTag;
                            }
                        }

                        // The second header kind waits for the next line; the first kind falls
                        // through so the same line is also tried as the load line.
                        if (secondHeader) {
                            state = 2;
                            break;
                        }
                    }
                    // the first header line is also checked for the load values
                    case 2: {
                        String trimmed = line.trim();
                        String prefix = adjustValue("");
                        if (trimmed.startsWith(prefix)) {
                            String[] segments = trimmed.replace(prefix, blank).trim().split(adjustValue(""));
                            // Values are parsed only when exactly three segments remain; either
                            // way the scan moves on to the process rows. A non-numeric segment
                            // throws out of fillSummary to the caller, which logs it.
                            if (3 == segments.length) {
                                for (int j = 0; j < segments.length; j++) {
                                    values[j] = Float.valueOf(segments[j]);
                                }
                            }
                            state = 3;
                        }
                        break;
                    }
                    case 3: {
                        // Rows with fewer than two columns are skipped.
                        String[] pieces = line.split(adjustValue(""));
                        if (pieces.length >= 2) {
                            // A heading row may set cont. Before any row is stored it is passed
                            // over; after rows have been stored it ends the table by falling
                            // through to state 4.
                            if (adjustValue("").equalsIgnoreCase(pieces[0]) && adjustValue("").equalsIgnoreCase(pieces[1])) {
                                if (line.contains(adjustValue(""))) {
                                    cont = true;
                                }

                                if (firstLoads.isEmpty() && secondLoads.isEmpty() && appLoads.isEmpty()
                                        && thirdLoads.isEmpty() && fourthLoads.isEmpty()) {
                                    break;
                                }
                            } else if (firstLoads.isEmpty() || secondLoads.isEmpty() || appLoads.isEmpty()
                                    || thirdLoads.isEmpty() || fourthLoads.isEmpty()) {
                                String keyPrefix;
                                HashMap<String, Float> selected;

                                // Each map other than appLoads takes only its first matching row.
                                // Rows naming the app's package go to appLoads every time, keyed
                                // by the process name cut from the column holding the package,
                                // e.g. 1234/com.example.app: gives com.example.app (text after the
                                // slash, last character dropped).
                                if (firstLoads.isEmpty() && pieces[1].equalsIgnoreCase(adjustValue(""))) {
                                    keyPrefix = blank;
                                    selected = firstLoads;
                                } else if (line.contains(context.getPackageName())) {
                                    keyPrefix = blank;
                                    for (int p = 0; p < pieces.length; p++) {
                                        if (pieces[p].contains(context.getPackageName())) {
                                            String piece = pieces[p];
                                            keyPrefix = piece.substring(piece.indexOf('/') + 1, pieces[p].length() - 1) + "";
                                        }
                                    }
                                    selected = appLoads;
                                } else if (secondLoads.isEmpty() && line.contains(adjustValue(""))) {
                                    keyPrefix = blank;
                                    selected = secondLoads;
                                } else if (thirdLoads.isEmpty() && line.contains(adjustValue(""))) {
                                    keyPrefix = blank;
                                    selected = thirdLoads;
                                } else if (fourthLoads.isEmpty() && line.contains(adjustValue(""))) {
                                    keyPrefix = blank;
                                    selected = fourthLoads;
                                } else {
                                    keyPrefix = blank;
                                    selected = null;
                                }

                                // The first column containing the marker holds the row's total; if
                                // none does, the index runs past the end, the lookup throws and
                                // -1.0 is stored under the key.
                                if (selected != null) {
                                    int index = 0;
                                    String marker;
                                    do {
                                        String piece = pieces[index];
                                        marker = adjustValue("");
                                        if (piece.contains(marker)) {
                                            break;
                                        }
                                        index++;
                                    } while (index < pieces.length);

                                    try {
                                        float value = Float.valueOf(pieces[index].replace(marker, blank));
                                        String key = keyPrefix + suffix;
                                        // Values other than firstLoads are divided by the core
                                        // count, so 240 on an 8-core device is stored as 30.
                                        if (selected != firstLoads) {
                                            value /= MetricsUtil.coreCount();
                                        }
                                        selected.put(key, value);
                                    } catch (Throwable e) {
                                        selected.put(keyPrefix + suffix, -1.0F);
                                    }

                                    // the following columns are matched in a fixed order, each step may skip ahead
                                    int matchType = 0;
                                    // Labels are looked for every third column after the total,
                                    // and each value is read from the column just before its
                                    // label.
                                    for (index += 3; index < pieces.length; index += 3) {
                                        String token = adjustValue("");
                                        String type = null;
                                        switch (matchType) {
                                            case 0:
                                                if (adjustValue("").equalsIgnoreCase(pieces[index])) {
                                                    type = adjustValue("");
                                                    matchType = 1;
                                                    break;
                                                }
                                            case 1: {
                                                String expected = adjustValue("");
                                                if (expected.equalsIgnoreCase(pieces[index])) {
                                                    type = expected;
                                                    matchType = 2;
                                                    break;
                                                }
                                            }
                                            case 2:
                                                if (adjustValue("").equalsIgnoreCase(pieces[index])) {
                                                    type = adjustValue("");
                                                    matchType = 3;
                                                    break;
                                                }
                                            case 3:
                                                if (adjustValue("").equalsIgnoreCase(pieces[index])) {
                                                    type = adjustValue("");
                                                    matchType = 4;
                                                    break;
                                                }
                                            case 4:
                                                // The last two steps compare with the same token, so
                                                // a second occurrence is stored under the same key
                                                // and overwrites the first.
                                                if (token.equalsIgnoreCase(pieces[index])) {
                                                    type = token;
                                                    matchType = 5;
                                                    break;
                                                }
                                            case 5:
                                                if (token.equalsIgnoreCase(pieces[index])) {
                                                    type = token;
                                                    matchType = 6;
                                                }
                                                break;
                                            default:
                                                break;
                                        }

                                        if (type != null) {
                                            try {
                                                float value = Float.valueOf(pieces[index - 1].replace(marker, blank));
                                                String key = keyPrefix + type;
                                                if (selected != firstLoads) {
                                                    value /= MetricsUtil.coreCount();
                                                }
                                                selected.put(key, value);
                                            } catch (Throwable e) {
                                                selected.put(keyPrefix + type, -1.0F);
                                            }
                                        }

                                        // Stops after the sixth label, or when the columns run
                                        // out.
                                        if (matchType >= 6) {
                                            break;
                                        }
                                    }
                                }
                                // Staying in state 3 lets the next row be read.
                                break;
                            }
                            state = 4;
                        }
                        break;
                    }
                    default:
                        break;
                }

                if (state >= 4) {
                    break;
                }
            }

            ++i;
        }

        // Subject, cont and tag are written even when parsing stopped early, keeping their initial
        // values if no line matched.
        summary.put(adjustValue(""), entry);
        summary.put(adjustValue(""), String.valueOf(cont));
        summary.put(adjustValue(""), tag);
        putLoadLevels(appLoads, summary, adjustValue(""));
        putLoadLevels(firstLoads, summary, suffix);
        // For these three maps only the largest stored value is reported, scaled as a percentage;
        // an empty map writes an empty string. Example: a maximum of 30 becomes 0.3 and the third
        // level.
        boolean empty = secondLoads.isEmpty();
        String label = adjustValue("");
        if (empty) {
            summary.put(label, "");
        } else {
            summary.put(label, formatPercent(StatsAggregator.maxValue(secondLoads)));
        }

        empty = thirdLoads.isEmpty();
        label = adjustValue("");
        if (empty) {
            summary.put(label, "");
        } else {
            summary.put(label, formatPercent(StatsAggregator.maxValue(thirdLoads)));
        }

        empty = fourthLoads.isEmpty();
        label = adjustValue("");
        if (empty) {
            summary.put(label, "");
        } else {
            summary.put(label, formatPercent(StatsAggregator.maxValue(fourthLoads)));
        }
    }

    /**
     * Main-thread counterpart of buildEntry: the possibly truncated lines are joined into one
     * string, each followed by a newline, next to a fixed integer 1; truncation is counted the
     * same way.
     */
    private JSONObject buildStackEntry(@NonNull JSONArray content) {
        JSONObject object = new JSONObject();
        JSONArray cut = ApmLog.truncate(content);
        if (cut.length() != content.length()) {
            ++truncatedCount;
        }

        try {
            object.put(adjustValue(""), 1);
            StringBuilder builder = new StringBuilder();

            for (int j = 0; j < cut.length(); ++j) {
                builder.append(cut.getString(j));
                builder.append('\n');
            }

            object.put(adjustValue(""), builder.toString());
            return object;
        } catch (JSONException e) {
            return null;
        }
    }

    // Splits a thread dump into per-thread blocks and remembers the threads with the highest counts.
    private void parseStacks(JSONArray lines) {
        if (lines == null) {
            return;
        }
        // Clears the results of the previous dump first, so a field left null afterwards means the
        // new dump lacked that part.
        stackInfo = null;
        summary = null;
        truncatedCount = 0;
        JSONArray entries = new JSONArray();
        JSONArray headerLines = new JSONArray();
        JSONArray block = new JSONArray();
        String blank = adjustValue("");
        primaryTrace = blank;
        secondaryTrace = blank;
        tertiaryTrace = blank;
        int[] maxCounts = new int[]{0, 0, 0};
        String threadName = null;
        // Lines before the thread section are header lines; inThreads flips on the first line with
        // one of three prefixes, and that line is kept as a header line too.
        boolean inThreads = false;

        for (int index = 0; index < lines.length(); ++index) {
            String line = lines.optString(index);
            boolean empty = TextUtils.isEmpty(line);
            String errorTag = adjustValue("");
            String mainName = adjustValue("");
            // A blank line closes the current block. Blocks close only on a blank line or a
            // following thread start, so a last block with neither after it is not processed.
            if (empty) {
                if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                    // Only the first block named like the main thread becomes stackInfo; any later
                    // one is treated as an ordinary entry.
                    if (stackInfo == null && mainName.equals(threadName)) {
                        stackInfo = buildStackEntry(block);
                    } else {
                        entries.put(buildEntry(threadName, block));
                    }

                    try {
                        // Non-main names carry a suffix added when the block began; cutting at the
                        // first '(' and trimming leaves the bare name for pattern matching and the
                        // trace fields. With no '(' the substring throws and the full name stays.
                        if (!mainName.equals(threadName)) {
                            threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                        }
                    } catch (Throwable e) {
                    }

                    if (!matchesIgnored(threadName)) {
                        int[] counts;
                        try {
                            counts = parseCounts(block);
                        } catch (IllegalArgumentException e) {
                            CrashLogger.prepare();
                            ErrorLogger.log(e, errorTag);
                            counts = null;
                        } catch (Throwable e) {
                            counts = null;
                        }

                        // Strict comparisons keep the earliest thread on ties, and counts of zero
                        // never win. Example: A {5, 3, 8} then B {4, 9, 13} leave A as primary and
                        // B as secondary and tertiary.
                        if (counts != null) {
                            if (counts[0] > maxCounts[0]) {
                                maxCounts[0] = counts[0];
                                primaryTrace = threadName;
                            }

                            if (counts[1] > maxCounts[1]) {
                                maxCounts[1] = counts[1];
                                secondaryTrace = threadName;
                            }

                            if (counts[2] > maxCounts[2]) {
                                maxCounts[2] = counts[2];
                                tertiaryTrace = threadName;
                            }
                        }
                    }
                }

                if (block.length() > 0) {
                    block = new JSONArray();
                }

                threadName = null;
            } else if (!inThreads) {
                if (line.startsWith(adjustValue("")) || line.startsWith(adjustValue("")) || line.startsWith(adjustValue(""))) {
                    inThreads = true;
                }

                headerLines.put(line);
            } else {
                // A line with the thread marker starts a new block after closing the previous one,
                // the same way a blank line does.
                if (line.contains(adjustValue(""))) {
                    if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                        if (stackInfo == null && mainName.equals(threadName)) {
                            stackInfo = buildStackEntry(block);
                        } else {
                            entries.put(buildEntry(threadName, block));
                        }

                        try {
                            if (!mainName.equals(threadName)) {
                                threadName = threadName.substring(0, threadName.indexOf(40)).trim();
                            }
                        } catch (Throwable e) {
                        }

                        if (!matchesIgnored(threadName)) {
                            int[] counts;
                            try {
                                counts = parseCounts(block);
                            } catch (IllegalArgumentException e) {
                                CrashLogger.prepare();
                                ErrorLogger.log(e, errorTag);
                                counts = null;
                            } catch (Throwable e) {
                                counts = null;
                            }

                            if (counts != null) {
                                if (counts[0] > maxCounts[0]) {
                                    maxCounts[0] = counts[0];
                                    primaryTrace = threadName;
                                }

                                if (counts[1] > maxCounts[1]) {
                                    maxCounts[1] = counts[1];
                                    secondaryTrace = threadName;
                                }

                                if (counts[2] > maxCounts[2]) {
                                    maxCounts[2] = counts[2];
                                    tertiaryTrace = threadName;
                                }
                            }
                        }
                    }

                    // The name is the text from the second character up to the next double quote;
                    // for threads other than main, the rest of the line after the closing quote is
                    // appended between two fixed strings. A line without that quote throws out of
                    // parseStacks, and dumpAnr logs it.
                    threadName = line.substring(1, line.indexOf(34, 1));
                    if (!mainName.equals(threadName)) {
                        threadName = threadName + adjustValue("") + line.substring(line.indexOf(34, 2) + 1) + adjustValue("");
                    }

                    if (block.length() > 0) {
                        block = new JSONArray();
                    }

                    block.put(line);
                } else if (TextUtils.isEmpty(threadName)) {
                    headerLines.put(line);
                } else {
                    block.put(line);
                }
            }
        }

        // When no ordinary entries exist, stackLines keeps the full dump and summary stays null,
        // so reportAnr falls back to a default summary.
        if (entries.length() > 0) {
            stackLines = headerLines;

            try {
                summary = new JSONObject();
                summary.put(adjustValue(""), entries.length());
                summary.put(adjustValue(""), entries);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dumps at most once per mark, since the flag is cleared before dumping; the result is always
     * false.
     */
    private boolean flushPending(long time) {
        if (pendingAnr) {
            pendingAnr = false;
            dumpAnr(time);
        }

        return false;
    }

    private boolean matchesIgnored(String line) {
        // Rules come from remote config on first use: the first element becomes firstFilter and
        // the rest are compiled, skipping any that fail. A rules array with only one element
        // leaves the list empty, so no name is ignored.
        if (ignorePatterns == null) {
            JSONArray rules = RemoteConfig.getIgnorePatterns();
            if (rules != null) {
                ignorePatterns = new LinkedList<>();
                firstFilter = rules.optString(0);

                for (int index = 1; index < rules.length(); ++index) {
                    try {
                        ignorePatterns.add(Pattern.compile(rules.optString(index)));
                    } catch (Throwable e) {
                    }
                }
            }

            // With no remote rules, four built-in patterns are used instead.
            if (ignorePatterns == null) {
                ignorePatterns = new LinkedList<>();
                ignorePatterns.add(Pattern.compile(adjustValue("")));
                ignorePatterns.add(Pattern.compile(adjustValue("")));
                ignorePatterns.add(Pattern.compile(adjustValue("")));
                ignorePatterns.add(Pattern.compile(adjustValue("")));
            }
        }

        for (Pattern pattern : ignorePatterns) {
            // matches() needs the whole name to fit the pattern, not just a part of it.
            if (pattern.matcher(line).matches()) {
                return true;
            }
        }

        return false;
    }

    private void dumpAnr(long time) {
        long lastStart = lastAnrStartTime;
        long start = anrStartTime;
        String recordKey = adjustValue("");
        String fileSuffix = adjustValue("");
        String errorTag = adjustValue("");
        // A fresh snapshot is taken whenever the start mark differs from the one last consumed.
        // Example: markAnrStart at uptime 5000, with 0 last consumed, gives a snapshot; afterwards
        // the last value is 5000 and the mark is -1.
        if (lastStart != start) {
            // Each failure in the snapshot is swallowed, so fields it did not reach keep their
            // previous values.
            try {
                startTime = System.currentTimeMillis();
                eventList = LooperMonitor.getInstance().dumpEvents();
                messageList = MessageQueueHelper.dumpMessages(time);
                processInfo = LooperMonitor.getInstance().newEvent(time).toJson();
                anrHeader = new JSONObject();
                CrashHeader.fill(context, anrHeader);
                inBackground = isInBackground();
                noCrash = !Npth.hasCrash();
            } catch (Throwable e) {
            }

            try {
                // The report windows are measured from the snapshot time, not from when the dump
                // finishes.
                lastReportTime = startTime;
                String dirName = CrashDirs.createDirName();
                File dir = new File(CrashDirs.getDumpDir(context), dirName);
                // One dump file per report, in a new directory recorded through RuntimeFiles; ':'
                // in the process name is replaced so the name is usable as a file name.
                File dumpFile = new File(dir, adjustValue("") + CrashHeader.getProcessName(context).replace(':', '_') + fileSuffix);
                dumpFile.getParentFile().mkdirs();
                // The file starts with the current time on one line; the native layer is then
                // given the path to write thread traces, and the file is read back for parsing.
                FileUtils.write(dumpFile, TimeFormats.getDateFormat().format(new Date(System.currentTimeMillis())) + '\n', false);
                RuntimeFiles.record(recordKey, dirName);
                NativeImpl.dumpTraces(dumpFile.getAbsolutePath());

                try {
                    stackLines = FileUtils.readLines(dumpFile.getAbsolutePath());
                    parseStacks(stackLines);
                } catch (IOException e) {
                } catch (Throwable e) {
                    CrashLogger.prepare();
                    ErrorLogger.log(e, errorTag);
                }

                // When the dump held no main-thread block, the main stack is taken from AnrMonitor
                // instead.
                if (stackInfo == null) {
                    stackInfo = AnrMonitor.dumpMainThreadStack();
                }
            } catch (Throwable e) {
                CrashLogger.prepare();
                ErrorLogger.log(e, errorTag);
            }

            // ApmLog is flushed only after a fresh snapshot.
            ApmLog.flush();
        } else {
            // Same dump as above without a new snapshot, so events, messages and header stay from
            // the previous capture.
            try {
                lastReportTime = startTime;
                String dirName = CrashDirs.createDirName();
                File dir = new File(CrashDirs.getDumpDir(context), dirName);
                File dumpFile = new File(dir, adjustValue("") + CrashHeader.getProcessName(context).replace(':', '_') + fileSuffix);
                dumpFile.getParentFile().mkdirs();
                FileUtils.write(dumpFile, TimeFormats.getDateFormat().format(new Date(System.currentTimeMillis())) + '\n', false);
                RuntimeFiles.record(recordKey, dirName);
                NativeImpl.dumpTraces(dumpFile.getAbsolutePath());

                try {
                    stackLines = FileUtils.readLines(dumpFile.getAbsolutePath());
                    parseStacks(stackLines);
                } catch (IOException e) {
                } catch (Throwable e) {
                    CrashLogger.prepare();
                    ErrorLogger.log(e, errorTag);
                }

                if (stackInfo == null) {
                    stackInfo = AnrMonitor.dumpMainThreadStack();
                }
            } catch (Throwable e) {
                CrashLogger.prepare();
                ErrorLogger.log(e, errorTag);
            }
        }

        // Consumes the mark. If none was set (-1), the last value becomes -2, which still differs
        // from the reset -1, so the next call without a mark takes a snapshot again.
        long consumed = lastAnrStartTime = anrStartTime;
        anrStartTime = -1L;
        if (consumed == -1L) {
            lastAnrStartTime = -1L - 1L;
        }
    }

    private boolean isInBackground() {
        // A process that is not in the foreground still counts as foreground while LaunchTimer
        // reports a launch duration of at most 2000 ms: 1500 ms gives false, 2500 ms gives true.
        boolean inBg = !CrashHeader.isForeground(context);
        if (inBg) {
            boolean isNewLaunch = LaunchTimer.getInstance().getLaunchDuration() <= 2000L;
            if (isNewLaunch) {
                inBg = false;
            }
        }
        return inBg;
    }

    private File getCountFile() {
        if (anrCountFile == null) {
            // The name is a fixed prefix plus the process name with every match of a pattern
            // removed; it sits in the app's files directory, so it outlasts the process.
            anrCountFile = new File(context.getFilesDir(), adjustValue("") + CrashHeader.getProcessName(context).replaceAll(adjustValue(""), ""));
        }
        return anrCountFile;
    }

    /**
     * Idempotent while started; a second call keeps the existing watcher and seed.
     */
    public final void start() {
        if (!started) {
            monitor = new AnrWatcher(this);
            lastReportTime = ApmInsight.getInitTime();
            started = true;
        }
    }

    /**
     * Stops and drops the watcher, so a later start builds a new one.
     */
    public final void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (monitor != null) {
            monitor.stop();
        }
        monitor = null;
    }

    /**
     * Does nothing before start or after stop, when no watcher exists.
     */
    public final void resume() {
        AnrWatcher watcher = monitor;
        if (watcher != null) {
            watcher.resume();
        }
    }

    /**
     * Acquiring and releasing lock waits for any thread currently holding it, then reports on the
     * caller's thread; errors are logged by the runnable.
     */
    public final void flush() {
        synchronized (lock) {
        }
        checkRunnable.run();
    }

    public final void markAnrStart() {
        // The count is written before the mark is set, and only when the native library is loaded;
        // checkRestart reads it on the next start. Example: anrCount 1 writes 2, and the next
        // checkRestart disables native support.
        if (NativeImpl.isLoaded()) {
            try {
                FileUtils.write(getCountFile(), String.valueOf(anrCount + 1), false);
            } catch (Throwable e) {
                CrashLogger.prepare();
                ErrorLogger.log(e, adjustValue(""));
            }
        }

        // reportAnr's next flushPending consumes this mark through dumpAnr.
        anrStartTime = SystemClock.uptimeMillis();
        pendingAnr = true;
    }

    public final void checkRestart() {
        File countFile = getCountFile();

        try {
            // Two or more recorded marks switch native support off; fewer, or a missing file
            // (IOException), switch it on. Contents that fail to decode delete the file and leave
            // native support and anrCount as they were.
            anrCount = Integer.decode(FileUtils.readText(countFile.getAbsolutePath(), adjustValue("")));
            if (anrCount >= 2) {
                NativeImpl.setEnabled(false);
            } else {
                NativeImpl.setEnabled(true);
            }
        } catch (IOException e) {
            NativeImpl.setEnabled(true);
        } catch (Throwable e) {
            FileUtils.delete(countFile);
        }
    }

    final boolean reportAnr() {
        boolean active = RuntimeState.getInstance().isActive();
        long uptime = SystemClock.uptimeMillis();
        // Consumes a pending mark first, so a stall marked before this call is dumped even when no
        // ANR info is available yet.
        flushPending(uptime);
        String anrInfo = AnrMonitor.collectAnrInfo(context);
        long reportTime = System.currentTimeMillis();
        String reason = adjustValue("");
        TextUtils.isEmpty(anrInfo);
        String primary = adjustValue("");
        String tertiary = adjustValue("");
        String secondary;
        JSONArray events;
        JSONArray messages;
        JSONObject header;
        boolean reported;
        boolean background;
        JSONArray threadLines;
        JSONObject process;
        JSONObject mainStack;
        // With ANR info present, a capture from the last 20 seconds is reused; otherwise a new
        // dump is taken, tagged with the second reason only if a mark arrived after flushPending
        // cleared the flag.
        if (!TextUtils.isEmpty(anrInfo)) {
            synchronized (lock) {
            }
            if (stackInfo != null && System.currentTimeMillis() - lastReportTime <= 20000L) {
                reason = adjustValue("");
            } else {
                if (pendingAnr) {
                    pendingAnr = false;
                    reason = adjustValue("");
                }

                dumpAnr(uptime);
            }

            // The capture is copied to locals and the fields reset, so the next ANR starts clean
            // even if building this report fails; reportTime becomes the snapshot time.
            mainStack = stackInfo;
            primary = primaryTrace;
            secondary = secondaryTrace;
            tertiary = tertiaryTrace;
            threadLines = stackLines;
            events = eventList;
            messages = messageList;
            header = anrHeader;
            process = processInfo;
            background = inBackground;
            reportTime = startTime;
            stackInfo = null;
            stackLines = null;
            messageList = null;
            processInfo = null;
            eventList = null;
            primaryTrace = adjustValue("");
            secondaryTrace = adjustValue("");
            tertiaryTrace = adjustValue("");
            truncatedCount = 0;
            reported = true;
        } else {
            secondary = "";
            events = null;
            messages = null;
            header = null;
            reported = false;
            process = null;
            background = false;
            threadLines = null;
            mainStack = null;
        }

        // Without ANR info nothing is sent and false is returned. A held capture older than 20
        // seconds is dropped; one between 2 and 20 seconds old is kept but the count file is
        // deleted, so the next process start finds no count and enables native support. Example: 5
        // s after a dump, only the count file goes.
        if (TextUtils.isEmpty(anrInfo)) {
            if (stackInfo != null && System.currentTimeMillis() - lastReportTime > 20000L) {
                stackInfo = null;
                stackLines = null;
                messageList = null;
                processInfo = null;
                eventList = null;
                primaryTrace = adjustValue("");
                secondaryTrace = adjustValue("");
                tertiaryTrace = adjustValue("");
                truncatedCount = 0;
                pendingFile = null;
                return false;
            }
            if (stackInfo != null && System.currentTimeMillis() - lastReportTime > 2000L) {
                if (NativeImpl.isLoaded()) {
                    FileUtils.delete(getCountFile());
                }
                return false;
            }
            return false;
        }

        // If neither the dump nor its fallback gave a main stack, one is taken now, together with
        // a new snapshot when none was captured.
        if (mainStack == null) {
            try {
                if (messages == null) {
                    events = LooperMonitor.getInstance().dumpEvents();
                    messages = MessageQueueHelper.dumpMessages(uptime);
                    process = LooperMonitor.getInstance().newEvent(uptime).toJson();
                    header = new JSONObject();
                    CrashHeader.fill(context, header);
                }
                mainStack = AnrMonitor.dumpMainThreadStack();
            } catch (Throwable e) {
            }
        }

        // A report is built only around a non-empty main stack; otherwise reported, true here, is
        // returned without sending anything.
        if (mainStack != null && mainStack.length() > 0) {
            try {
                // Process id, package name and two fixed numbers are added to the main stack
                // before it is stored as a string.
                mainStack.put(adjustValue(""), Process.myPid());
                mainStack.put(adjustValue(""), context.getPackageName());
                mainStack.put(adjustValue(""), 0);
                mainStack.put(adjustValue(""), 10);
                CrashEntity entity = new CrashEntity(new JSONObject());
                entity.put(adjustValue(""), mainStack.toString());
                entity.put(adjustValue(""), Integer.valueOf(1));
                entity.put(adjustValue(""), reason);
                entity.put(adjustValue(""), events);
                entity.put(adjustValue(""), process);
                entity.put(adjustValue(""), messages);
                entity.put(adjustValue(""), Long.valueOf(System.currentTimeMillis()));
                entity.put(adjustValue(""), Long.valueOf(reportTime));
                CrashCounter.getCount();
                entity.setHeader(header);
                entity.put(adjustValue(""), anrInfo);
                // threadLines holds only the header lines when parseStacks found thread entries,
                // otherwise the whole dump.
                if (threadLines != null) {
                    entity.put(adjustValue(""), threadLines);
                }

                String summaryKey = adjustValue("");
                JSONObject stacks;
                // Falls back to the default summary from CrashUtils when the dump produced no
                // thread entries.
                if (summary != null && summary.length() != 0) {
                    stacks = summary;
                } else {
                    stacks = CrashUtils.createSummary(null);
                }
                entity.put(summaryKey, stacks);
                CrashType type = CrashType.ANR;
                CrashEntity report = EntityReporter.getInstance().assemble(type, entity);
                report.put(adjustValue(""), Boolean.valueOf(background));
                report.put(adjustValue(""), RuntimeInfo.describe(ApmInsight.getContext()));
                report.put(adjustValue(""), "");
                report.put(adjustValue(""), ApmInsight.getCrashDirName(reportTime, type, false, false));
                // The filter object is fetched before EntityFilter.filter runs on the JSON, and is
                // created if the assembled report has none.
                JSONObject filters = report.getJson().optJSONObject(adjustValue(""));
                EntityFilter.filter(report.getJson());

                try {
                    // Any failure below is swallowed, leaving the keys written so far.
                    if (filters == null) {
                        filters = new JSONObject();
                        report.put(adjustValue(""), filters);
                    }

                    filters.put(adjustValue(""), reason);
                    filters.put(adjustValue(""), primary);
                    filters.put(adjustValue(""), secondary);
                    filters.put(adjustValue(""), tertiary);
                    filters.put(adjustValue(""), firstFilter);
                    String bucketKey = adjustValue("");
                    // Buckets the time from SDK init to the snapshot: under 30 s, 1 min, 2 min, 5
                    // min, 10 min, 30 min, 1 h, or longer. Example: 45,000 ms falls in the second
                    // bucket, 400,000 ms in the fifth.
                    long elapsed = reportTime - ApmInsight.getInitTime();
                    String bucket;
                    if (elapsed < 30000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 60000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 120000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 300000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 600000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 1800000L) {
                        bucket = adjustValue("");
                    } else if (elapsed < 3600000L) {
                        bucket = adjustValue("");
                    } else {
                        bucket = adjustValue("");
                    }

                    filters.put(bucketKey, bucket);
                    filters.put(adjustValue(""), String.valueOf(RemoteConfig.getProcessState()));
                    filters.put(adjustValue(""), String.valueOf(CrashCounter.getCount()));
                    filters.put(adjustValue(""), "");
                    filters.put(adjustValue(""), String.valueOf(report.getState()));
                    filters.put(adjustValue(""), String.valueOf(CrashEntity.getCrashCount(ApmInsight.getContext())));
                    filters.put(adjustValue(""), String.valueOf(CrashEntity.getAnrCount(ApmInsight.getContext())));
                    filters.put(adjustValue(""), String.valueOf(CrashEntity.getLaunchCount(ApmInsight.getContext())));
                    filters.put(adjustValue(""), String.valueOf(Header.getState()));
                    filters.put(adjustValue(""), String.valueOf(NativeImpl.getState()));
                    filters.put(adjustValue(""), String.valueOf(Header.getExtraState()));
                    filters.put(adjustValue(""), String.valueOf(CrashDirs.getMarkerFile(ApmInsight.getContext()).exists()));
                    filters.put(adjustValue(""), NativeStatus.isReady() ? adjustValue("") : adjustValue(""));
                    // Negated, so the value is true when no new mark is pending at this point.
                    filters.put(adjustValue(""), String.valueOf(!pendingAnr));
                    filters.put(adjustValue(""), String.valueOf(active));
                    filters.put(adjustValue(""), Npth.hasCrash() ? adjustValue("") : adjustValue(""));
                    filters.put(adjustValue(""), String.valueOf(AnrMonitor.isReported()));
                    filters.put(adjustValue(""), "");
                    filters.put(adjustValue(""), "");
                    filters.put(adjustValue(""), LaunchTimer.getInstance().getLaunchInfo());
                    int truncated = truncatedCount;
                    // The truncation count is written only when some block was shortened.
                    if (truncated > 0) {
                        filters.put(adjustValue(""), String.valueOf(truncated));
                    }

                    try {
                        // Load figures parsed from the ANR info are written straight into the
                        // filters; a parse failure is logged and keeps what was already written.
                        fillSummary(anrInfo, filters);
                    } catch (Throwable e) {
                        CrashLogger.prepare();
                        ErrorLogger.log(e, adjustValue(""));
                    }
                } catch (Throwable e) {
                }

                ApmStarter.init();
                ApmInsight.refresh();

                try {
                    // A text field is added only when the log file exceeds 1024 bytes.
                    if (ApmLog.getLogFile().length() > 1024L) {
                        report.putText(adjustValue(""), "");
                    }
                } catch (Throwable e) {
                }

                try {
                    // Native crash records found in the native and dump directories are counted
                    // into the filters and written to the result file when any exist; failures
                    // here are ignored.
                    JSONArray nativeCrashes = NativeCrashParser.parse(CrashDirs.getNativeDir(ApmInsight.getContext()), CrashDirs.getDumpDir(ApmInsight.getContext()));
                    filters.put(adjustValue(""), String.valueOf(nativeCrashes.length()));
                    if (nativeCrashes.length() > 0) {
                        FileUtils.writeLines(CrashDirs.getNativeResultFile(ApmInsight.getContext()), nativeCrashes);
                    }
                } catch (Throwable e) {
                }

                // The main stack string is split into lines for dispatch and callbacks; each
                // object the builder hands back is uploaded with the snapshot time and the current
                // noCrash value.
                String stack = mainStack.optString(adjustValue(""));
                JSONArray stackLogs = CrashEntityBuilder.toLines(stack);
                JSONObject json = report.getJson();
                final long time = reportTime;
                CrashEntityBuilder.dispatch(json, stackLogs, new CrashEntityBuilder.EntityListener() {
                    @Override
                    public final void accept(JSONObject object) {
                        UploadDispatcher.getInstance().upload(object, time, noCrash);
                    }
                });
                // Callbacks are notified after dispatch returns, on this thread.
                notifyCallbacks(stack, stackLogs);
                return reported;
            } catch (Throwable e) {
                // Failures while building are logged; the method still returns true because ANR
                // info was present.
                CrashLogger.prepare();
                ErrorLogger.log(e, adjustValue(""));
            }
        }
        return reported;
    }

    private static void notifyCallbacks(String stack, JSONArray logs) {
        // Adapters receive the stack lines as well; each callback runs in its own try, so one that
        // throws does not stop the rest.
        for (ICrashCallback callback : CallbackRegistry.getInstance().getAnrCallbacks()) {
            try {
                if (callback instanceof CrashCallbackAdapter) {
                    ((CrashCallbackAdapter) callback).onCrashWithLog(CrashType.ANR, stack, null, logs);
                } else {
                    callback.onCrash(CrashType.ANR, stack, null);
                }
            } catch (Throwable e) {
                CrashLogger.prepare();
                ErrorLogger.log(e, adjustValue(""));
            }
        }
    }
}
