/*
 * Records how the main Looper spends its time as a ring of timing events for ANR reports. start
 * registers a listener with MessageDispatcher, whose begin and end callbacks feed
 * updateDispatchState. That method groups consecutive messages and idle gaps into windows and,
 * once a window passes blockThresholdMs, writes LooperEvent objects through recordEvent into the
 * EventRing. The ring keeps the newest 100 events and recycles evicted ones, and dumpEvents turns
 * its oldest-first snapshot into JSON. Timing fields use the millisecond clock set by
 * MessageDispatcher.dispatch, and CPU deltas come from the calling thread's CPU clock.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.Scheduler;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主线程Looper监视器
 *
 */
public final class LooperMonitor {
    /**
     * 监听器
     */
    public interface EventSink {

    }

    /**
     * 空实现
     */
    public static final class Placeholder {
    }

    /**
     * One timing record, whose type is chosen in updateDispatchState: 1 for the gap before a
     * message starts, 8 for a single long message and 9 for a batch of messages. wallMillis spans
     * beginMillis to endMillis, and cpuMillis is -1 when CPU was not measured.
     */
    public static final class LooperEvent {

        String message;
        public String name;

        long cpuMillis;
        public long beginMillis;

        long wallMillis;
        long endMillis;
        long previousEndMillis;

        int type;
        int messageCount;

        private Placeholder extraInfo;
        private String extra;


        /**
         * 重置
         */
        void reset() {
            type = -1;
            messageCount = -1;
            wallMillis = -1;

            message = null;
            extra = null;
            extraInfo = null;
            name = null;
        }


        /**
         * 转为JSON对象
         *
         * @return
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                // Message text is shortened by normalizeName before output.
                jsonObject.put(UnityPlayerActivity.adjustValue(""), normalizeName(message));
                jsonObject.put(UnityPlayerActivity.adjustValue(""), cpuMillis);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), wallMillis);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), type);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), messageCount);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), messageCount);
                // Time from the previous dispatch boundary to this event's end; e.g.
                // previousEndMillis 1400 and endMillis 1800 give 400.
                jsonObject.put(UnityPlayerActivity.adjustValue(""), endMillis - previousEndMillis);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), beginMillis);
                jsonObject.put(UnityPlayerActivity.adjustValue(""), endMillis);

                // org.json removes the key for a null value instead of storing JSON null, so these
                // puts add no entry.
                jsonObject.put(UnityPlayerActivity.adjustValue(""), null);

                jsonObject.put(UnityPlayerActivity.adjustValue(""), null);

                jsonObject.put(UnityPlayerActivity.adjustValue(""), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }
    }

    static final class SampleSlot {

        Sample sample;
        private int index;

        void consume(Sample sample) {
            throw null;
        }
    }

    static final class Sample {

        long startMillis;
        long gapMillis;
        long durationMillis;
        int sequence;

        StackTraceElement[] stackTrace;
        boolean inMessage;

    }


    /**
     * 事件环形缓冲区
     */
    static final class EventRing {

        private List<LooperEvent> events;
        /**
         * After the ring fills, index points at the oldest slot (mod capacity), which is both the
         * next slot to overwrite and where snapshot starts.
         */
        private int index;
        /**
         * Holds the single event evicted by the last push, already reset, for obtain to reuse.
         */
        private LooperEvent recycled;
        private int capacity;

        EventRing(int capacity) {
            events = new ArrayList<>();
            this.capacity = capacity;
        }

        /**
         * Only one event is pooled, so a full ring allocates nothing per push, but two obtains in
         * a row without a push allocate the second.
         */
        LooperEvent obtain(int type) {
            LooperEvent event;
            if (recycled != null) {
                event = recycled;
                event.type = type;
                recycled = null;
            } else {
                event = new LooperEvent();
                event.type = type;
            }
            return event;
        }

        List<LooperEvent> snapshot() {
            List<LooperEvent> result = new ArrayList<>();

            // When full, reading from index to the end and then from 0 gives oldest-first order;
            // e.g. capacity 3 after pushes A, B, C, D holds [D, B, C] with index 1, giving B, C,
            // D.
            if (events.size() == capacity) {
                for (int i = index; i < events.size(); i++) {
                    result.add(events.get(i));
                }
                for (int i = 0; i < index; i++) {
                    result.add(events.get(i));
                }
            } else {
                for (int i = 0; i < events.size(); i++) {
                    result.add(events.get(i));
                }
            }
            return result;
        }

        void push(LooperEvent event) {
            // While filling, index equals the size, so it reaches capacity when the last free slot
            // is used.
            if (events.size() < capacity) {
                events.add(event);
                index = events.size();
            } else {
                // Wraps index to 0 on the first overwrite, when it still equals capacity; the
                // oldest event is then replaced, reset and kept for reuse.
                index %= capacity;
                LooperEvent evicted = events.set(index, event);
                evicted.reset();
                recycled = evicted;
                index++;
            }
        }

    }


    private static int stackSampleThreshold = 2; //过滤threshold次采样

    /**
     * Created eagerly through the public constructor; getInstance always returns this object.
     */
    private static final LooperMonitor INSTANCE = new LooperMonitor();

    /** The main looper's monitor, whose events go into ANR reports. */
    public static LooperMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * 自上次记录事件以来处理完的消息数
     */
    private int messageCount = 0;

    /**
     * 序列号
     */
    private volatile int sequence = 0;
    private int bufferCapacity = 100;
    /**
     * The 200 here is replaced by 300 in start, so recording uses 300 ms.
     */
    private int blockThresholdMs = 200;
    private EventRing eventBuffer;
    /**
     * Start of the current window, moved to the end of each recorded event; -1 until the first
     * dispatch.
     */
    private long startMillis = -1;
    /**
     * Time of the latest begin or end boundary; -1 until the first dispatch.
     */
    private long lastEventMillis = -1;
    /**
     * Set on the first dispatch together with the CPU baseline; -1 means that baseline is not yet
     * taken.
     */
    private int threadId = -1;
    /**
     * Thread CPU time at the last event that measured CPU.
     */
    private long lastCpuMillis = -1;
    private volatile boolean started = false;
    private boolean messageOpen = false;

    /**
     * 派发类型（>或者<）
     */
    private volatile boolean inMessage = false;
    private String currentMessage;
    /**
     * Text of the last finished message; recorded events are named after it.
     */
    private String previousMessage;
    private EventSink sink;
    private LooperPrinterListener listener;
    private final Scheduler scheduler;
    private Runnable sampler;
    
    public LooperMonitor() {
        this((byte) 0);
    }




    /**
     * Builds the sampling task and the empty sink and takes the shared scheduler; nothing is
     * scheduled here.
     */
    private LooperMonitor(byte z) {
        sampler = new Runnable() {
            private long lastRunMillis = 0;
            private int lastSequence = -1;
            private int stalledRuns = 0;
            private int lastReportedRuns = 0;
            private long sequenceChangedMillis;


            @Override
            public void run() {
                long stackThresholdMs = 700;
                long startMs = SystemClock.uptimeMillis();

                SampleSlot heldSlot = null;
                if (heldSlot.sample != null) {
                    throw null;
                }
                Sample sample = new Sample();
                if (lastSequence == sequence) {
                    stalledRuns++;
                } else {
                    lastReportedRuns = stalledRuns = 0;
                    sequenceChangedMillis = startMs;
                }
                lastSequence = sequence;

                if (stalledRuns > 0 && stalledRuns - lastReportedRuns >= stackSampleThreshold
                        && lastRunMillis != 0
                        && startMs - sequenceChangedMillis >
                        stackThresholdMs && inMessage) {
                    sample.stackTrace = Looper.getMainLooper().getThread().getStackTrace();
                    lastReportedRuns = stalledRuns;
                }
                sample.inMessage = inMessage;
                sample.gapMillis = startMs - lastRunMillis - 300;
                sample.startMillis = startMs;
                sample.durationMillis = (lastRunMillis = SystemClock.uptimeMillis()) - startMs;
                sample.sequence = sequence;
                scheduler.postDelayed(this, 300);

                heldSlot.consume(sample);
            }

        };
        sink = new EventSink() {
        };
        scheduler = TaskExecutor.getScheduler();
    }


    /**
     * 序列化name（异常情况下直接返回）
     *
     * @param name 序列号字符串
     */
    public static String normalizeName(String name) {
        String prefix = UnityPlayerActivity.adjustValue("");//第二个字段判断
        String marker = UnityPlayerActivity.adjustValue("");//第三个字段判断
        // Null or empty input gets a fixed replacement text.
        if (TextUtils.isEmpty(name)) {
            return UnityPlayerActivity.adjustValue("");
        }
        String[] items;
        try {
            // String.split takes a regular expression; a failure here returns the input unchanged.
            items = name.split(UnityPlayerActivity.adjustValue(""));
        } catch (Throwable ignored) {
            return name;
        }
        String filler = UnityPlayerActivity.adjustValue("");
        String managed = name;
        String fallback = name;
        String suffix;
        try {
            // The second piece is kept as a suffix, appended to the result at the end, only when
            // the split yields exactly two pieces; otherwise filler is appended.
            suffix = items.length == 2 ? items[1] : filler;
            String postManaged = UnityPlayerActivity.adjustValue("");
            // When both texts occur, the name is rebuilt from the piece before one separator plus
            // the piece after another; if the second split has no such piece, the first piece
            // alone is returned.
            if (name.contains(postManaged)) {
                postManaged = UnityPlayerActivity.adjustValue("");
                if (name.contains(postManaged)) {
                    fallback = name.split(UnityPlayerActivity.adjustValue(""))[0];
                    try {
                        managed = fallback + name.split(
                                UnityPlayerActivity.adjustValue(""))[1];
                    } catch (Throwable ignored) {
                        return fallback;
                    }
                }
            }
        } catch (Throwable ignored) {
            return name;
        }
        try {
            // Everything from marker on is cut off, unless splitting leaves a single piece.
            if (managed.contains(marker)) {
                String[] msgPres = managed.split(marker);
                if (msgPres.length > 1) {
                    managed = msgPres[0];
                }
            }
            if (managed.contains(UnityPlayerActivity.adjustValue(""))) {
                // If prefix occurs and the name lacks a given ending, the part after a separator
                // is kept and every prefix occurrence is replaced with filler.
                if (managed.contains(prefix) &&
                        !managed.endsWith(UnityPlayerActivity.adjustValue(""))) {
                    String[] msgPres = managed.split(
                            UnityPlayerActivity.adjustValue(""));
                    if (msgPres.length > 1) {
                        managed = msgPres[1];
                    }
                    managed = managed.replace(prefix, filler);
                }
            }
            // A leading space causes every space in the name, not just the first, to be replaced
            // with filler.
            if (managed.startsWith(" ")) {
                managed = managed.replace(" ", filler);
            }
            return managed + suffix;
        } catch (Throwable ignored) {
            //异常情况返回回退名称
        }
        // Errors after the rebuild return fallback, which is the original name unless the rebuild
        // step shortened it.
        return fallback;
    }

    /**
     * 记录事件
     *
     * @param type            事件类型
     * @param now             时间
     * @param message         消息
     */
    private void recordEvent(int type, long now, String message) {
        recordEvent(type, now, message, true);
    }

    /**
     * 记录事件
     *
     * @param type      事件类型
     * @param now       now时间
     * @param message   消息
     * @param recordCpu 记录cpu时间
     */
    private void recordEvent(int type, long now, String message, boolean recordCpu) {
        messageOpen = true;
        // obtain may hand back the event evicted by the previous push.
        LooperEvent event = eventBuffer.obtain(type);
        // Wall time covers the whole window since the last recorded event.
        event.wallMillis = now - startMillis;
        // CPU is the calling thread's CPU time since the last measuring event. When skipped, cpu
        // is -1 and lastCpuMillis stays put, so the next measuring event also counts this span.
        if (recordCpu) {
            long currentCpuMillis = SystemClock.currentThreadTimeMillis();
            event.cpuMillis = currentCpuMillis - lastCpuMillis;
            lastCpuMillis = currentCpuMillis;
        } else {
            event.cpuMillis = -1;
        }
        event.messageCount = messageCount;
        event.message = message;
        // The event is named after the last finished message, while message holds the text passed
        // in.
        event.name = previousMessage;
        event.beginMillis = startMillis;
        event.endMillis = now;
        event.previousEndMillis = lastEventMillis;
        eventBuffer.push(event);

        // Resetting the count and moving startMillis opens a new window at now.
        messageCount = 0;
        startMillis = now;
    }

    /**
     * 更新派发状态，超过阈值时记录事件
     *
     * @param isBegin 是否为消息开始
     * @param now     当前时间
     */
    private void updateDispatchState(boolean isBegin, long now) {
        // Bumps a 16-bit sequence at each boundary, wrapping 65535 to 0.
        sequence = (sequence + 1) & 0xFFFF;
        messageOpen = false;
        // The first boundary seeds every baseline, so the first window starts at that dispatch.
        if (startMillis < 0) {
            startMillis = now;
        }
        if (lastEventMillis < 0) {
            lastEventMillis = now;
        }
        if (threadId < 0) {
            threadId = Process.myTid();
            lastCpuMillis = SystemClock.currentThreadTimeMillis();
        }

        // Nothing is recorded until the window since the last recorded event exceeds
        // blockThresholdMs.
        if (now - startMillis > blockThresholdMs) {
            // A single long gap since the previous boundary gets its own event: at a begin it is
            // the gap before the message (type 1), at an end one long message (type 8). Counted
            // messages are first flushed as a type 9 ending at lastEventMillis, which moves
            // startMillis there. For example, startMillis 1000, lastEventMillis 1100 with 3
            // messages and a begin at 1500 give a 9 spanning 1000 to 1100, then a 1 spanning 1100
            // to 1500 with cpu -1.
            if (now - lastEventMillis > blockThresholdMs) {
                if (isBegin) {
                    if (messageCount == 0) {
                        recordEvent(1, now,
                                UnityPlayerActivity.adjustValue(""));
                    } else {
                        recordEvent(9, lastEventMillis, previousMessage);
                        recordEvent(1, now,
                                UnityPlayerActivity.adjustValue(""), false);
                    }
                } else {
                    if (messageCount == 0) {
                        recordEvent(8, now, currentMessage, true);
                    } else {
                        recordEvent(9, lastEventMillis, previousMessage, false);
                        recordEvent(8, now, currentMessage, true);
                    }
                }
            } else {
                // Short messages add up and the window is closed as one type 9; e.g. startMillis
                // 1000, lastEventMillis 1250 and an end at 1400 give a 9 of 400 ms.
                recordEvent(9, now, currentMessage);
            }
        }
        // Updated after recording, so the checks above see the previous boundary.
        lastEventMillis = now;
    }

    /**
     * 创建事件
     *
     * @param now 当前时间
     * @return
     */
    public final LooperEvent newEvent(long now) {
        // Builds a fresh, unpooled event for the message in progress without touching the ring or
        // any baseline; wall time runs from the last boundary and CPU from the last measured
        // event.
        LooperEvent event = new LooperEvent();
        event.message = currentMessage;
        event.name = previousMessage;
        event.wallMillis = now - lastEventMillis;
        event.cpuMillis = SystemClock.currentThreadTimeMillis() - lastCpuMillis;
        event.messageCount = messageCount;
        return event;
    }

    /**
     * 启动
     */
    public final void start() {
        // The started flag makes repeat calls return early, so the ring and listener are created
        // once.
        if (started) {
            return;
        }
        started = true;
        // Sets capacity 100 and raises the block threshold to 300 ms.
        eventBuffer = new EventRing(bufferCapacity = 100);
        blockThresholdMs = 300;
        listener = new LooperPrinterListener() {
            @Override
            public final boolean isEnabled() {
                return true;
            }

            /**
             * 分发消息开始
             *
             * @param logStr
             */
            @Override
            public final void onDispatchStart(String logStr) {
                inMessage = true;
                currentMessage = logStr;
                super.onDispatchStart(logStr);

                // Uses the timestamp the dispatcher set for this log line, so every listener sees
                // the same time.
                updateDispatchState(true, LooperPrinterListener.currentMillis);
            }

            /**
             * 分发消息结束
             * @param endStr
             */
            @Override
            public final void onDispatchEnd(String endStr) {
                super.onDispatchEnd(endStr);

                // The count includes this message before the state update, and previousMessage
                // moves on only afterwards, so events recorded here are named after the message
                // before this one.
                messageCount++;

                updateDispatchState(false, LooperPrinterListener.currentMillis);
                previousMessage = currentMessage;
                // Between messages currentMessage holds a fixed text.
                currentMessage = UnityPlayerActivity.adjustValue("");
                inMessage = false;
            }
        };
        MessageDispatcher.install();
        MessageDispatcher.addListener(listener);
        // The returned head message is ignored; the call caches the reflected queue field before
        // later dumps need it.
        MessageQueueHelper.firstMessage(MessageQueueHelper.getMainQueue());
    }

    /**
     * 导出事件json数组
     *
     * @return
     */
    public JSONArray dumpEvents() {
        JSONArray jsonArray = new JSONArray();
        try {
            // Before start the ring is null; the resulting exception is caught and an empty array
            // is returned. Entries get a 1-based position in oldest-first order, counting only
            // non-null events.
            List<LooperEvent> events = eventBuffer.snapshot();
            int i = 0;
            for (LooperEvent event : events) {
                if (event != null) {
                    jsonArray.put(
                            event.toJson().put(UnityPlayerActivity.adjustValue(""), ++i));
                }
            }
        } catch (Throwable ignored) {
        }

        return jsonArray;
    }

}
