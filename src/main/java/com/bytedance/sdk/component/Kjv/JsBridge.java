/*
 * Routes calls from the page to handlers registered by name and sends each result back as a
 * JavaScript call. The constructor enables JavaScript and exposes this object to the page as
 * JS_NAME. invoke parses the parameters, tries a sync handler, then an async factory, and
 * otherwise replies null. Every reply goes through a JsCall, whose done flag lets each callback id
 * get at most one reply.
 */
package com.bytedance.sdk.component.Kjv;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.bytedance.sdk.openadsdk.utils.MainThreadUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * The JS-bridge router of an ad web view: the page calls window.openadsBridge.invoke(name, params, callbackId); the
 * handler registered under the name answers, and the reply comes back through window.openadsBridgeReply(callbackId, json).
 */
public class JsBridge {
    public static final String JS_NAME = "openadsBridge";
    private final WebView webView;
    private final Map<String, SyncJsHandler> syncHandlers = new ConcurrentHashMap<>();
    private final Map<String, AsyncJsHandler.Factory> asyncHandlers = new ConcurrentHashMap<>();

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsBridge(WebView webView) {
        this.webView = webView;
        // With a null web view, handlers can still be registered, but replies reach no page.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, JS_NAME);
        }
    }

    /**
     * Registering under a name removes the other kind's entry, so each name has one handler and
     * the later registration wins.
     */
    public void Kjv(String name, AsyncJsHandler.Factory factory) {
        asyncHandlers.put(name, factory);
        syncHandlers.remove(name);
    }

    public void Kjv(String name, SyncJsHandler handler) {
        syncHandlers.put(name, handler);
        asyncHandlers.remove(name);
    }

    /** A call from the page. */
    @JavascriptInterface
    @SuppressWarnings("unchecked")
    public void invoke(String name, String params, String callbackId) {
        JsCall call = new JsCall(this, name, callbackId);
        try {
            // Null or empty params become an empty object; text that isn't JSON throws and ends in
            // a null reply.
            JSONObject data = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
            SyncJsHandler sync = syncHandlers.get(name);
            // A sync handler's return value is the reply; if the handler throws, the catch below
            // makes the reply null.
            if (sync != null) {
                call.reply(sync.handle(data, call));
                return;
            }
            AsyncJsHandler.Factory factory = asyncHandlers.get(name);
            if (factory != null) {
                // The async handler replies on its own later; if start throws after the handler
                // already replied, the null reply below is dropped because the call is done.
                factory.create().start(data, call);
                return;
            }
        } catch (Exception ignored) {
        }
        // Reached for unknown names and for any exception, so the page still gets a callback in
        // those cases.
        call.reply(null);
    }

    void reply(String callbackId, Object result) {
        // The callback id is quoted as a JSON string, but the result is inserted as its toString
        // text, so it must already be valid JavaScript, such as a JSONObject; null becomes the
        // literal null.
        String js = "window.openadsBridgeReply(" + JSONObject.quote(callbackId) + "," + (result == null ? "null" : result) + ")";
        // invoke runs on the WebView's JavaScript-bridge thread rather than the main thread, so
        // the evaluation is posted to the main thread, where WebView methods belong.
        MainThreadUtils.runOnMainThread(() -> {
            if (webView != null) {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
