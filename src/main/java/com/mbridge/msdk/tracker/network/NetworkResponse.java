/*
 * Holds a server reply as raw parts, the HTTP status code, the header list and the body bytes,
 * ready for a Request to parse.
 */
package com.mbridge.msdk.tracker.network;

import java.util.List;

/** What the server answered: status, headers and body. */
public class NetworkResponse {
    public final int statusCode;
    public final List<Header> headers;
    public final byte[] data;

    public NetworkResponse(int statusCode, List<Header> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
