/*
 * Builds an HTTP request step by step. Builder collects the url, method, headers, body and the
 * caller's data, and build() passes them into a Request. Setting a body switches the method to
 * POST and get() drops the body, so the last of these calls decides. The Request takes its own
 * copy of the header list, so later changes to the Builder don't reach requests already built.
 */
package com.bytedance.sdk.component.http.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** What a call sends: address, method, headers, body, and the caller's id, tag, timeout and type. */
public class Request {
    final String url;
    final String method;
    /**
     * Each entry is a name/value pair, and the same name may appear more than once.
     */
    final List<String[]> headers;
    final RequestBody body;
    final Object requestId;
    final Object tag;
    final int timeout;
    final int type;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        // Copies the list, so a Builder reused after build() cannot add or remove headers of this
        // request.
        headers = new ArrayList<>(builder.headers);
        body = builder.body;
        requestId = builder.requestId;
        tag = builder.tag;
        timeout = builder.timeout;
        type = builder.type;
    }

    public String url() {
        return url;
    }

    public Object requestId() {
        return requestId;
    }

    public Object tag() {
        return tag;
    }

    public static class Builder {
        String url;
        /**
         * GET by default, so a Builder given only url() builds a GET without body.
         */
        String method = "GET";
        final List<String[]> headers = new ArrayList<>();
        RequestBody body;
        Object requestId;
        Object tag;
        int timeout;
        int type;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Appends and keeps earlier values of the same name: addHeader("Accept","a") then
         * addHeader("Accept","b") sends both.
         */
        public Builder addHeader(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public Builder header(String name, String value) {
            // Removes every pair whose name matches ignoring case, then appends one;
            // header("accept","x") after addHeader("Accept","a") leaves only accept: x.
            for (Iterator<String[]> it = headers.iterator(); it.hasNext(); ) {
                if (it.next()[0].equalsIgnoreCase(name)) {
                    it.remove();
                }
            }
            return addHeader(name, value);
        }

        public Builder requestId(Object requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * An unset timeout stays 0; nothing here checks the range.
         */
        public Builder timeout(int timeoutMillis) {
            this.timeout = timeoutMillis;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder get() {
            method = "GET";
            body = null;
            return this;
        }

        /**
         * Any body, null too, makes the request a POST.
         */
        public Builder body(RequestBody body) {
            method = "POST";
            this.body = body;
            return this;
        }

        public Request build() {
            // Only the url is required; everything else has a default.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
