/*
 * Tracks one client's calls in two lists under the registry's lock. enqueue adds a call to ready,
 * starting moves it to running, and finishing removes it from both. The accessors return copies,
 * so callers can iterate them while calls change state.
 */
package com.bytedance.sdk.component.http.client;

import java.util.ArrayList;
import java.util.List;

/** The calls of one client: queued (ready) and running. Callers lock the registry while they walk the copies. */
public class CallRegistry {
    private final List<Call> ready = new ArrayList<>();
    private final List<Call> running = new ArrayList<>();

    public synchronized List<Call> runningCalls() {
        return new ArrayList<>(running);
    }

    public synchronized List<Call> readyCalls() {
        return new ArrayList<>(ready);
    }

    synchronized void queued(Call call) {
        ready.add(call);
    }

    synchronized void started(Call call) {
        ready.remove(call);
        running.add(call);
    }

    synchronized void finished(Call call) {
        ready.remove(call);
        running.remove(call);
    }
}
