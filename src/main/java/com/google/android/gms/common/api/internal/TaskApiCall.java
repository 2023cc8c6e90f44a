/*
 * Wraps one RemoteCall. builder() starts a Builder, and the Builder's run must receive the call
 * before build. The built object's run then passes the client and the completion source straight
 * to that call, which is left to complete or fail the task.
 */
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import app.playservices.FeatureRecord;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call to the services host's API: the remote work on client A that completes a task with R. The features it needs,
 * whether missing ones are resolved and its method key are taken but not kept: the host that would read them is not rebuilt.
 */
public final class TaskApiCall<A, R> {
    private final RemoteCall<A, R> remoteCall;

    private TaskApiCall(RemoteCall<A, R> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public interface RemoteCall<A, R> {
        void accept(A client, TaskCompletionSource<R> result) throws RemoteException;
    }

    public static <A, R> Builder<A, R> builder() {
        return new Builder<>();
    }

    /** Runs the remote work against the client. */
    public void run(A client, TaskCompletionSource<R> result) throws RemoteException {
        remoteCall.accept(client, result);
    }

    public static final class Builder<A, R> {
        private RemoteCall<A, R> remoteCall;

        public Builder<A, R> setFeatures(FeatureRecord... features) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public <A2, R2> Builder<A2, R2> run(RemoteCall<A2, R2> call) {
            // One object serves every type step: generics are erased, so the cast only renames
            // this builder's type parameters, and anything set before run stays on the chain.
            Builder<A2, R2> typed = (Builder<A2, R2>) (Builder<?, ?>) this;
            typed.remoteCall = call;
            return typed;
        }

        public Builder<A, R> setAutoResolveMissingFeatures(boolean autoResolve) {
            return this;
        }

        public Builder<A, R> setMethodKey(int methodKey) {
            return this;
        }

        public TaskApiCall<A, R> build() {
            if (remoteCall == null) {
                // Thrown when build comes before run, or when run was given null.
                throw new IllegalArgumentException("execute parameter required");
            }
            return new TaskApiCall<>(remoteCall);
        }
    }
}
