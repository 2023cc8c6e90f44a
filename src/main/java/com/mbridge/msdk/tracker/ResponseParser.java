/*
 * Default parser, used when the tracker config supplies none. It decodes the body as UTF-8
 * whatever the reply's headers say, and an absent body becomes an empty string, so this parse
 * never fails.
 */
package com.mbridge.msdk.tracker;

import com.mbridge.msdk.tracker.network.NetworkResponse;
import com.mbridge.msdk.tracker.network.Response;

import java.nio.charset.StandardCharsets;

/** Turns a reply into a result; by default the body as text. */
public class ResponseParser {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Response parse(NetworkResponse response) {
        return Response.success(response.data == null ? "" : new String(response.data, StandardCharsets.UTF_8));
    }
}
