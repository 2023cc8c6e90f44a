/*
 * Defines the callback that continueWithTask runs with the completed task; its returned task or
 * thrown exception becomes the next task's outcome.
 */
package com.google.android.gms.tasks;

/** Work that runs when a task completes, given that task. */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
