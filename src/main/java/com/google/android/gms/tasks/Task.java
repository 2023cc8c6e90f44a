/*
 * Keeps the outcome of asynchronous work, set once through complete by a TaskCompletionSource,
 * together with the listeners that wait for it. isCanceled is always false.
 */
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

/** The result of asynchronous work: completes once, with a result or an exception. Nothing here cancels a task. */
public class Task<TResult> {
    /**
     * Listeners added before completion; each runs once, on the thread that completes the task.
     */
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public boolean isCanceled() {
        return false;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /**
     * Throws IllegalStateException before completion, and also after a failed completion, where it
     * wraps the stored exception.
     */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    /** A task that completes as the task returned by the continuation, which runs when this one completes. */
    public <R> Task<R> continueWithTask(final Continuation<TResult, Task<R>> continuation) {
        final TaskCompletionSource<R> next = new TaskCompletionSource<>();
        // The continuation runs on the thread that completes this task, or at once on the calling
        // thread if this task is already complete.
        whenComplete(() -> {
            try {
                Task<R> then = continuation.then(this);
                // next completes only when the returned task does. A null returned task throws
                // NullPointerException here, and the catch below turns that into next failing.
                then.whenComplete(() -> next.setFrom(then));
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next.getTask();
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            // The check and the add share the lock with complete, so a listener is either queued
            // before completion or run here, and is never lost.
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    boolean complete(TResult value, Exception error) {
        synchronized (this) {
            // A second completion changes nothing and is reported by returning false.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
        }
        // Listeners run outside the lock, so a listener may call back into this task. No listener
        // is added once complete is true, so the list is stable here.
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
