/*
 * Holds the state shared by outgoing requests (target URL, header map, client, request id,
 * timeout, tag and whether the response is read as text) and provides two operations on it.
 * applyHeaders copies the stored headers into a request builder. cancel looks for queued and
 * running calls on the client whose request carries this object's id, and cancels them. The
 * constructor gives each instance a random UUID as its id, and HttpRequest stamps that id on every
 * request it builds.
 */
package com.bytedance.sdk.component.net.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.client.CallRegistry;
import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.Call;
import com.bytedance.sdk.component.http.client.Request;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    protected String url;
    protected final Map<String, String> headers = new HashMap<>();
    protected HttpClient client;
    protected String requestId = null;
    protected boolean stringResponse = false;
    int timeout;
    String tag;

    public BaseRequest(HttpClient client) {
        this.client = client;

        try {
            setRequestId(UUID.randomUUID().toString());
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    /**
     * A null builder does nothing. Entries with a null or empty name are skipped. A null value is
     * replaced by a fixed fallback string instead of being passed to the builder.
     */
    protected void applyHeaders(Request.Builder rb) {
        if (rb == null) return;

        if (headers.size() > 0) {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = entry.getValue();
                if (value == null) {
                    value = UnityPlayerActivity.adjustValue("");
                }
                rb.addHeader(key, value);
            }
        }
    }

    /**
     * Does nothing when there is no id or no client. It holds the registry's lock while it walks
     * both the running and ready lists, so a call can be found whether it is in flight or still
     * waiting to be dispatched. Every call with an equal id is cancelled, not just the first.
     */
    public void cancel() {
        if (this.requestId == null || client == null) {
            return;
        }

        CallRegistry registry = client.callRegistry();
        synchronized (registry) {
            for (Call call : registry.runningCalls()) {
                if (requestId.equals(call.request().requestId())) {
                    call.cancel();
                }
            }
            for (Call call : registry.readyCalls()) {
                if (requestId.equals(call.request().requestId())) {
                    call.cancel();
                }
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Because headers is a map, a later put with the same name replaces the earlier value.
     */
    public void addHeader(String name, String value) { headers.put(name, value); }

    public void addHeaders(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * HttpRequest applies this only when it is greater than zero; otherwise the builder keeps its
     * own default.
     */
    public void setTimeout(int timeoutMills) {
        this.timeout = timeoutMills;
    }
}
