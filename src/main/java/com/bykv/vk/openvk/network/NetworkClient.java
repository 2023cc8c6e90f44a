/*
 * Implements HttpClient on top of a client made by NetworkClientFactory. execute copies the
 * request's headers into a request builder, adds the URL and fixed settings, sends the request and
 * wraps what comes back in a DefaultResponse that keeps the original HttpRequest. One client
 * instance is created per NetworkClient and reused by every call.
 */
package com.bykv.vk.openvk.network;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.loader.common.NetworkClientFactory;
import com.bytedance.sdk.component.Yhp.Kjv.Ff;
import com.bytedance.sdk.component.Yhp.Kjv.hLn;
import com.bytedance.sdk.component.Yhp.Kjv.hMq;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.Map;

public class NetworkClient implements HttpClient {
    private hLn client = null;

    public NetworkClient() {
        client = NetworkClientFactory.create();
    }

    @Override
    public NetworkResponse execute(HttpRequest httpRequest) throws IOException {
        Ff.Kjv builder = new Ff.Kjv();
        try {
            Map<String, String> headers = httpRequest.headers;
            if (headers != null) {
                // Headers with a null or empty name are skipped, and a null value is replaced by a
                // fixed string so the builder never receives null.
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    String key = header.getKey();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    String value = header.getValue();
                    if (value == null) {
                        value = UnityPlayerActivity.adjustValue("");
                    }
                    builder.Yhp(key, value);
                }
            }

            // The URL is added after the headers, then the fixed string and the number 6 are
            // applied before the request is built.
            Ff reqOk = builder.Yhp(httpRequest.url).Kjv().Kjv(UnityPlayerActivity.adjustValue("")).Kjv(6).Yhp();

            // Sends the built request and takes its response in the same call, so execute returns
            // only once that response is available.
            hMq respOk = client.Kjv(reqOk).Yhp();
            respOk.GNk();

            return new DefaultResponse(respOk, httpRequest);
        } catch (Throwable e) {
            // An IOException reaches the caller unchanged. Any other Throwable falls through to
            // the null return below, so callers must handle both an exception and a null result.
            if (e instanceof IOException) throw (IOException) e;
        }

        return null;
    }
}
