package com.bytedance.sdk.component.Kjv;

/** One call from the page: its handler name and callback id; the reply goes back through the router. */
public class enB {
    final bea router;
    public final String name;
    public final String callbackId;
    boolean done;

    enB(bea router, String name, String callbackId) {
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
