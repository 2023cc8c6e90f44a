/*
 * Cache-first loader: a hit is returned at once; on a miss the URL is opened, the body saved and
 * committed under name, and the result read back from the cache, so callers always get the cached
 * copy. name alone keys the cache; url is used only on a miss.
 */
package com.bytedance.adsdk.network.http;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;

/** Gives a remote JSON or ZIP file from the file cache, fetching and keeping it first when the cache lacks it. */
public class FileFetcher {
    private final Connector connector;
    private final FileCache cache;

    public FileFetcher(Connector connector, FileCache cache) {
        this.connector = connector;
        this.cache = cache;
    }

    public Pair<FileType, InputStream> fetch(String url, String name) throws IOException {
        Pair<FileType, InputStream> cached = cache.openCached(name);
        if (cached != null) {
            return cached;
        }
        Response response = connector.open(url);
        try {
            if (!response.isSuccessful()) {
                throw new IOException(response.describe());
            }
            String contentType = response.getContentType();
            // Any content type containing "zip" counts as ZIP; anything else, or none, as JSON.
            FileType type = contentType != null && contentType.contains("zip") ? FileType.ZIP : FileType.JSON;
            cache.save(name, response.getInputStream(), type);
            cache.commit(name, type);
        } finally {
            // Runs even when the status check or saving throws.
            response.close();
        }
        return cache.openCached(name);
    }
}
