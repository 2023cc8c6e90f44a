/*
 * Installs one logging Printer on the main looper that passes each message log line to every
 * registered Printer. The list is read on every line, so Printers added before or after install
 * all receive lines. The copy-on-write list lets the main thread iterate while other threads add.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArrayList;

/** Lets several Printers share the main looper's message logging. */
final class LooperHook {
    private static final CopyOnWriteArrayList<Printer> printers = new CopyOnWriteArrayList<>();

    static void install() {
        // Replaces any Printer already set on the main looper.
        Looper.getMainLooper().setMessageLogging(line -> {
            for (Printer printer : printers) {
                printer.println(line);
            }
        });
    }

    static void addPrinter(Printer printer) {
        // The same Printer added twice is kept only once.
        printers.addIfAbsent(printer);
    }
}
