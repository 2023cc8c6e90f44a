/*
 * Opens a URL for FileFetcher, which always closes the returned Response.
 */
package com.bytedance.adsdk.network.http;

import java.io.IOException;

/** Opens a remote file. */
public interface Connector {
    Response open(String url) throws IOException;
}
