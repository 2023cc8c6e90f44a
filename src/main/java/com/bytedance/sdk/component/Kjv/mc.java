package com.bytedance.sdk.component.Kjv;

/** A JS-bridge handler that answers later: a new one per call, made by its factory; it replies with Kjv(R). */
public abstract class mc<P, R> {
    private enB call;

    /** Makes the handler of one call. */
    public interface Yhp {
        mc Kjv();
    }

    protected abstract void Kjv(P params, enB call) throws Exception;

    void start(P params, enB call) throws Exception {
        this.call = call;
        Kjv(params, call);
    }

    /** Replies to the page. */
    protected void Kjv(R result) {
        if (call != null) {
            call.reply(result);
        }
    }

    /** Ends the call without a reply. */
    protected void GNk() {
        if (call != null) {
            call.done = true;
        }
    }
}
