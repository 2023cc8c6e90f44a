/*
 * Wraps a built Request of the http.client package for hLn, which reads the package-private
 * request field to make a call. The Kjv builder forwards each step to a Request.Builder and
 * returns itself, so steps chain. The overloads differ only by parameter types, so Yhp(String)
 * sets the URL while Yhp(String, String) adds a header.
 */
package com.bytedance.sdk.component.Yhp.Kjv;

import com.bytedance.sdk.component.http.client.Request;

/** A request of the HTTP client (com.bytedance.sdk.component.http.client). */
public class Ff {
    final Request request;

    Ff(Request request) {
        this.request = request;
    }

    /** Builder: Yhp(name, value) header, Yhp(url), Kjv() GET, Kjv(tag), Kjv(type), Yhp() build. */
    public static class Kjv {
        private final Request.Builder builder = new Request.Builder();

        public Kjv Yhp(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Kjv Yhp(String url) {
            builder.url(url);
            return this;
        }

        public Kjv Kjv() {
            builder.get();
            return this;
        }

        public Kjv Kjv(String tag) {
            builder.tag(tag);
            return this;
        }

        public Kjv Kjv(int type) {
            builder.type(type);
            return this;
        }

        public Ff Yhp() {
            return new Ff(builder.build());
        }
    }
}
