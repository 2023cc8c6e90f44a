// Stand-in for the monitor's native crash library (a JNI .so that is not in the tree): the same calls done in Java.
// File descriptors are small numbers for FileOutputStreams; dumpTraces appends the Java stacks of all threads.
package com.ralnevan.insight.nativecrash;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NativeImpl {
    private static final Map<Integer, FileOutputStream> files = new ConcurrentHashMap<>();
    private static final AtomicInteger nextFd = new AtomicInteger(3);
    private static volatile boolean enabled = true;

    /** Makes the file ready for a crash writer. */
    public static void c(String path) {
        new File(path).setWritable(true);
    }

    /** Opens the file for appending; returns its descriptor, or -1. */
    public static int h(String path) {
        try {
            int fd = nextFd.getAndIncrement();
            files.put(fd, new FileOutputStream(path, true));
            return fd;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static void a(int fd, String text) {
        FileOutputStream out = files.get(fd);
        if (out != null && text != null) {
            try {
                out.write(text.getBytes());
            } catch (Throwable ignored) {
            }
        }
    }

    public static void b(int fd) {
        FileOutputStream out = files.remove(fd);
        try {
            if (out != null) {
                out.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /** Appends a thread dump: a quoted-name header line per thread, its frames, and a blank line. */
    public static void dumpTraces(String path) {
        StringBuilder dump = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            dump.append('"').append(thread.getName()).append("\" prio=").append(thread.getPriority())
                    .append(" tid=").append(thread.getId()).append(' ').append(thread.getState()).append('\n');
            for (StackTraceElement element : entry.getValue()) {
                dump.append("  at ").append(element).append('\n');
            }
            dump.append('\n');
        }
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(dump.toString().getBytes());
        } catch (Throwable ignored) {
        }
    }

    public static boolean isLoaded() {
        return true;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static int getState() {
        return enabled ? 1 : 0;
    }
}
