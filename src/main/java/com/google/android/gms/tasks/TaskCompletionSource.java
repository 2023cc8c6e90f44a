/*
 * The only writer of its Task: setResult and setException complete it once and throw
 * IllegalStateException if it is already complete, while setFrom copies another finished task's
 * outcome.
 */
package com.google.android.gms.tasks;

/** Completes its task with a result or an exception. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.complete(result, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!task.complete(null, exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    void setFrom(Task<TResult> done) {
        // A failed source task gives a null result and its exception. Unlike the setters, this
        // leaves an already completed task unchanged, without throwing.
        task.complete(done.isSuccessful() ? done.getResult() : null, done.getException());
    }
}
