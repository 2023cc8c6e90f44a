package com.bytedance.sdk.component.Kjv;

/** A JS-bridge handler that answers a call at once: its result is the reply. */
public abstract class kU<P, R> {
    public abstract R Kjv(P params, enB call) throws Exception;
}
