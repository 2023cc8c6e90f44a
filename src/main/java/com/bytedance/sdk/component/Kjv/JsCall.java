/*
 * Carries one page call's name and callback id from JsBridge.invoke to a handler. reply passes the
 * result to JsBridge.reply once; after that, the done flag, which AsyncJsHandler.finish also sets,
 * drops every later reply.
 */
package com.bytedance.sdk.component.Kjv;

/** One call from the page: its handler name and callback id; the reply goes back through the router. */
public class JsCall {
    final JsBridge router;
    public final String name;
    public final String callbackId;
    boolean done;

    JsCall(JsBridge router, String name, String callbackId) {
        this.router = router;
        this.name = name;
        this.callbackId = callbackId;
    }

    void reply(Object result) {
        if (!done) {
            done = true;
            router.reply(callbackId, result);
        }
    }
}
