/*
 * Runs the chain handlers in list order, giving each the request, the engine and the chain itself;
 * the first that returns false keeps the rest from running.
 */
package com.bytedance.sdk.component.image.chain.request;

import com.bytedance.sdk.component.chain.handler.ChainHandler;
import com.bytedance.sdk.component.image.ImageEngine;

import java.util.List;

/** The steps a request passes before it is loaded. */
public class RequestChain {
    private final List<ChainHandler> handlers;

    public RequestChain(List<ChainHandler> handlers) {
        this.handlers = handlers;
    }

    /** False when a step holds the request back. */
    public boolean proceed(LoadRequest request, ImageEngine engine) {
        // An empty list lets every request through.
        for (ChainHandler handler : handlers) {
            if (!handler.process(request, engine, this)) {
                return false;
            }
        }
        return true;
    }
}
