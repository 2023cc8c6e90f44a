/*
 * Sends one Request over HttpURLConnection and turns the reply into a Response. execute sends on
 * the caller's thread, and enqueue sends on the shared HttpClient worker pool and reports to a
 * NetCallback. Both record the call in the client's CallRegistry: queued for enqueue, running
 * while sending, removed when done. cancel may come from any thread; the volatile flag and
 * connection let it stop a send that has not started or break one in progress.
 */
package com.bytedance.sdk.component.http.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One call of a request: run now ({@link #execute}) or on the client's workers ({@link #enqueue}); can be cancelled. */
public class Call {
    private final HttpClient client;
    private final Request request;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Sets the flag before reading the connection. A send that has not opened a connection yet
     * then fails at its first check, and one waiting on the server is disconnected and reports
     * Canceled.
     */
    public void cancel() {
        canceled = true;
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
    }

    /**
     * The finally removes the call from the registry even when sending throws.
     */
    public Response execute() throws IOException {
        client.callRegistry().started(this);
        try {
            return send();
        } finally {
            client.callRegistry().finished(this);
        }
    }

    public void enqueue(final NetCallback callback) {
        client.callRegistry().queued(this);
        HttpClient.workers().execute(new Runnable() {
            @Override
            public void run() {
                client.callRegistry().started(Call.this);
                Response response;
                // When the send fails, the registry entry is removed before onFailure runs. On
                // success it is removed only after onResponse returns, and an IOException thrown
                // by onResponse goes to onFailure.
                try {
                    response = send();
                } catch (IOException e) {
                    client.callRegistry().finished(Call.this);
                    callback.onFailure(Call.this, e);
                    return;
                }
                try {
                    callback.onResponse(Call.this, response);
                } catch (IOException e) {
                    callback.onFailure(Call.this, e);
                } finally {
                    client.callRegistry().finished(Call.this);
                }
            }
        });
    }

    private Response send() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        connection = conn;
        // A positive request timeout replaces both client timeouts: 3000 sets connect and read to
        // 3000 ms, while 0 or less keeps the client's values, 10000 each by default.
        int timeout = request.timeout > 0 ? request.timeout : 0;
        conn.setConnectTimeout(timeout > 0 ? timeout : client.connectTimeout);
        conn.setReadTimeout(timeout > 0 ? timeout : client.readTimeout);
        conn.setRequestMethod(request.method);
        for (String[] header : request.headers) {
            conn.addRequestProperty(header[0], header[1]);
        }
        // The sent time is taken after the headers are set and before the body goes out; the
        // received time is taken once the response code has been read.
        long sent = System.currentTimeMillis();
        if (request.body != null) {
            if (request.body.contentType != null) {
                conn.setRequestProperty("Content-Type", request.body.contentType.toString());
            }
            conn.setDoOutput(true);
            // The body's exact length is declared up front, so it is streamed without buffering
            // and sent with a Content-Length header.
            conn.setFixedLengthStreamingMode(request.body.content.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.body.content);
            }
        }
        int code;
        try {
            code = conn.getResponseCode();
        } catch (IOException e) {
            // A disconnect by cancel surfaces here as an IOException, which is wrapped as Canceled
            // so callers can tell it from a network failure.
            if (canceled) {
                throw new IOException("Canceled", e);
            }
            throw e;
        }
        long received = System.currentTimeMillis();
        List<String> names = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; skipping it leaves only
            // real fields.
            if (field.getKey() == null) {
                continue;
            }
            // Each value gets its own entry, so a field sent twice, such as Set-Cookie, appears
            // twice under the same name.
            for (String value : field.getValue()) {
                names.add(field.getKey());
                values.add(value);
            }
        }
        // For status 400 and above, getInputStream throws, so the error stream is read instead; it
        // can be null when the server sent no body.
        InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        // MediaType.parse gives null when there is no usable Content-Type, and getContentLength
        // gives -1 when the length is unknown.
        ResponseBody body = new ResponseBody(stream, MediaType.parse(conn.getContentType()), conn.getContentLength());
        return new Response(request, code, conn.getResponseMessage(), new Headers(names, values), body, sent, received, conn);
    }
}
