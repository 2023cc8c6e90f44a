/*
 * Base of handlers that reply after handle returns. JsBridge asks the Factory for a fresh instance
 * per call and runs start, which keeps the JsCall so that reply or finish can reach it later. The
 * call's done flag lets only the first of these take effect.
 */
package com.bytedance.sdk.component.Kjv;

/** A JS-bridge handler that answers later: a new one per call, made by its factory; it replies with reply(R). */
public abstract class AsyncJsHandler<P, R> {
    private JsCall call;

    /** Makes the handler of one call. */
    public interface Factory {
        AsyncJsHandler create();
    }

    protected abstract void handle(P params, JsCall call) throws Exception;

    /**
     * Stores the call before handle runs, so a reply sent from inside handle already finds it;
     * before start runs, reply and finish do nothing.
     */
    void start(P params, JsCall call) throws Exception {
        this.call = call;
        handle(params, call);
    }

    /** Replies to the page. */
    protected void reply(R result) {
        if (call != null) {
            call.reply(result);
        }
    }

    /** Ends the call without a reply. */
    protected void finish() {
        if (call != null) {
            call.done = true;
        }
    }
}
