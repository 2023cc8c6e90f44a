/*
 * Turns the Looper's dispatch log lines into begin and end callbacks for registered
 * LooperPrinterListener objects. install hooks a Printer once through LooperHook. A line starting
 * with '>' is treated as a dispatch start and one starting with '<' as its end. dispatch stamps
 * shared clock values, then notifies listeners in registration order. ReportSource describes the
 * provider of trace reports that AnrMonitor.watchTraceFile reads.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Printer;

import androidx.annotation.Nullable;

import com.unity3d.player.UnityPlayerActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息派发器
 *
 */
public final class MessageDispatcher {
    /**
     * trace文件接口
     */
    public interface ReportSource {
        @Nullable String getReport();
        String getTracePath();
        String getLogTag();
    }

    private final static CopyOnWriteArrayList<LooperPrinterListener> listeners =
            new CopyOnWriteArrayList<>();
    private static Printer printer;
    private volatile static boolean installed;
    private volatile static boolean dispatching = false;

    public static void install() {
        // The installed flag keeps a second call from adding another Printer.
        if (installed) {
            return;
        }
        installed = true;
        printer = new Printer() {
            @Override
            public final void println(String log) {
                if (TextUtils.isEmpty(log)) {
                    return;
                }
                // Lines starting with any other character are ignored.
                if (log.charAt(0) == '>') {
                    MessageDispatcher.dispatch(true, log);
                    return;
                }
                if (log.charAt(0) == '<') {
                    MessageDispatcher.dispatch(false, log);
                }
            }
        };
        LooperHook.install();
        LooperHook.addPrinter(printer);
    }

    public static void addListener(LooperPrinterListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public static void dispatch(boolean isBegin, String tag) {
        // Both clock values are set once per line and shared by all listeners; the wall value is
        // System.nanoTime in milliseconds, not uptimeMillis.
        LooperPrinterListener.currentMillis = System.nanoTime() / 1000000L;
        LooperPrinterListener.currentThreadMillis = SystemClock.currentThreadTimeMillis();
        for (int i = 0; i < listeners.size(); i++) {
            LooperPrinterListener listener = listeners.get(i);
            if (listener != null && listener.isEnabled()) {
                if (isBegin) {
                    // The inDispatch check pairs the callbacks: a start is skipped while a
                    // listener is already inside a message, and an end is skipped when it is not.
                    if (!listener.inDispatch) {
                        listener.onDispatchStart(tag);
                    }
                } else if (listener.inDispatch) {
                    listener.onDispatchEnd(tag);
                }
            } else if (!isBegin && listener.inDispatch) {
                listener.onDispatchEnd(UnityPlayerActivity.adjustValue(""));
            }
        }
    }
}
