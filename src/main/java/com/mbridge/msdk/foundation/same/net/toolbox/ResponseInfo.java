/*
 * Holds the status code, headers and body of a finished reply in public final fields, set once in
 * the constructor. The list and array are kept as passed, not copied.
 */
package com.mbridge.msdk.foundation.same.net.toolbox;

import com.mbridge.msdk.tracker.network.Header;

import java.util.List;

/** Status, headers and body of a reply. */
public class ResponseInfo {
    public final int statusCode;
    public final List<Header> headers;
    public final byte[] data;

    public ResponseInfo(int statusCode, List<Header> headers, byte[] data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
