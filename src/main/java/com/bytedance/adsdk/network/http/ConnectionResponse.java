/*
 * Wraps an already connected HttpURLConnection as a Response. The status, content type and body
 * stream are read straight from the connection, and describe() builds a failure text from the URL,
 * the status code and the error body. close() disconnects, so callers should call it only after
 * they finish reading the stream.
 */
package com.bytedance.adsdk.network.http;

import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionResponse implements Response {
    private final HttpURLConnection connection;

    public ConnectionResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Reads the error body line by line and adds a newline after each line, so a non-empty result
     * always ends in a newline. Returns an empty string when the connection has no error stream.
     * The reader is closed in finally, and failures while closing are swallowed.
     */
    private String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream error = connection.getErrorStream();
        if (error == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(error));
        StringBuilder result = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        return result.toString();
    }

    @Override
    public String getContentType() {
        return connection.getContentType();
    }

    @Override
    public boolean isSuccessful() {
        try {
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so any status from 200 to 299 counts
            // as success: 204 / 100 == 2, but 304 / 100 == 3.
            return status / 100 == 2;
        } catch (IOException e) {
        }
        // An IOException while reading the status is treated as failure.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    @Override
    public String describe() {
        try {
            // Returns null for a successful response, so a non-null result means the request
            // failed.
            if (isSuccessful()) {
                return null;
            }
            URL url = connection.getURL();
            int errorCode = connection.getResponseCode();
            return UnityPlayerActivity.adjustValue("") + url + UnityPlayerActivity.adjustValue("") + errorCode
                    + UnityPlayerActivity.adjustValue("") + readErrorStream(connection);
        } catch (IOException e) {
            // If reading the status or the error body fails, the exception message is returned as
            // the description.
            return e.getMessage();
        }
    }
}
