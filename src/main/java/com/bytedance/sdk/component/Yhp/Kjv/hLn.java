/*
 * Runs Ff requests on an HttpClient: Kjv wraps client.newCall in a GNk, and GNk.Yhp executes it on
 * the calling thread and wraps the Response in an hMq. The no-argument constructor uses a client
 * with the default 10-second timeouts.
 */
package com.bytedance.sdk.component.Yhp.Kjv;

import com.bytedance.sdk.component.http.client.HttpClient;
import com.bytedance.sdk.component.http.client.Call;

import java.io.IOException;

/** The HTTP client (com.bytedance.sdk.component.http.client): Kjv(request) is a call. */
public class hLn {
    private final HttpClient client;

    public hLn() {
        this(new HttpClient());
    }

    public hLn(HttpClient client) {
        this.client = client;
    }

    public GNk Kjv(Ff request) {
        return new GNk(client.newCall(request.request));
    }

    /** A call: Yhp() runs it and gives the response. */
    public static class GNk {
        private final Call call;

        GNk(Call call) {
            this.call = call;
        }

        public hMq Yhp() throws IOException {
            return new hMq(call.execute());
        }
    }
}
