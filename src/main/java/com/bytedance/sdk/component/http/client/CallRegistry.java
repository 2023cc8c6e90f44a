package com.bytedance.sdk.component.http.client;

import java.util.ArrayList;
import java.util.List;

/** The calls of one client: queued (ready) and running. Callers lock the registry while they walk the copies. */
public class CallRegistry {
    private final List<NetResponse> ready = new ArrayList<>();
    private final List<NetResponse> running = new ArrayList<>();

    public synchronized List<NetResponse> runningCalls() {
        return new ArrayList<>(running);
    }

    public synchronized List<NetResponse> readyCalls() {
        return new ArrayList<>(ready);
    }

    synchronized void queued(NetResponse call) {
        ready.add(call);
    }

    synchronized void started(NetResponse call) {
        ready.remove(call);
        running.add(call);
    }

    synchronized void finished(NetResponse call) {
        ready.remove(call);
        running.remove(call);
    }
}
