/*
 * Wraps one java.net.HttpCookie so it can travel with a request's parameters; the cookie is fixed
 * when the entry is built.
 */
package com.mbridge.msdk.foundation.same.net.model;

import java.net.HttpCookie;

/** A cookie sent along with a request's parameters. */
public class CookieEntry {
    private final HttpCookie cookie;

    public CookieEntry(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }
}
