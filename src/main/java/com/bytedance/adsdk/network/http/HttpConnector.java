/*
 * Opens an HTTP connection to the given URL with a fixed request method, connects at once and
 * hands the live connection to a ConnectionResponse. A malformed URL or a failed connect surfaces
 * as an IOException. The caller must close the returned Response.
 */
package com.bytedance.adsdk.network.http;

import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector implements Connector {
    @Override
    public Response open(String url) throws IOException {
        URL endpoint = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        connection.setRequestMethod(UnityPlayerActivity.adjustValue(""));
        connection.connect();
        return new ConnectionResponse(connection);
    }
}
