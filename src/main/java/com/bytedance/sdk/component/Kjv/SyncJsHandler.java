/*
 * Base of handlers whose return value JsBridge sends back at once; a thrown exception becomes a
 * null reply.
 */
package com.bytedance.sdk.component.Kjv;

/** A JS-bridge handler that answers a call at once: its result is the reply. */
public abstract class SyncJsHandler<P, R> {
    public abstract R handle(P params, JsCall call) throws Exception;
}
