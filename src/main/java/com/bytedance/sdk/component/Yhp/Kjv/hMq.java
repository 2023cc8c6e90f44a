/*
 * Wraps a Response of the http.client package with short accessors. GNk gives the status code, fWG
 * the header fields, VN the body as text, and enB an object whose GNk opens the body's byte
 * stream.
 */
package com.bytedance.sdk.component.Yhp.Kjv;

import com.bytedance.sdk.component.http.client.Response;

import java.io.IOException;
import java.io.InputStream;

/** A response of the HTTP client (com.bytedance.sdk.component.http.client). */
public class hMq {
    private final Response response;

    hMq(Response response) {
        this.response = response;
    }

    /** Status code. */
    public int GNk() {
        return response.code();
    }

    /** Header fields. */
    public enB fWG() {
        return new enB(response.headers());
    }

    /** Body text, or null when it cannot be read. */
    public String VN() {
        // An IOException while reading yields null, so callers check for null instead of catching.
        try {
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }

    /** Body. */
    public Kjv enB() {
        return new Kjv();
    }

    /** The body: GNk() is its stream. */
    public class Kjv {
        public InputStream GNk() {
            return response.body().byteStream();
        }
    }
}
