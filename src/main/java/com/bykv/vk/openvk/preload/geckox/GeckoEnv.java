/*
 * Bundles the offline pipeline's root directory and downloader, and exposes one cached thread pool
 * shared by every instance. When no downloader is given, HttpDownloader is used; it streams a GET
 * body into the caller's OutputStream and checks the byte count.
 */
package com.bykv.vk.openvk.preload.geckox;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the offline-package pipeline works with: its root directory, its downloader and its thread pool.
 */
public final class GeckoEnv {

    /**
     * Static, so all instances share it; a cached pool creates threads on demand and reuses idle
     * ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final File rootDir;
    private final Downloader downloader;

    public GeckoEnv(File rootDir, Downloader downloader) {
        this.rootDir = rootDir;
        this.downloader = downloader != null ? downloader : new HttpDownloader();
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public File getRootDir() {
        return rootDir;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    // Makes sure the root directory exists before files are written below it.
    public void prepare() {
        rootDir.mkdirs();
    }

    public interface Downloader {
        void downloadFile(String url, long size, OutputStream out) throws Exception;
    }

    /**
     * Plain GET that copies the body and checks its length against the expected size.
     */
    static final class HttpDownloader implements Downloader {
        @Override
        public void downloadFile(String url, long size, OutputStream out) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = conn.getResponseCode();
                // Any status outside 200 to 299 fails before the body is read.
                if (code < 200 || code >= 300) {
                    throw new IOException("http status " + code);
                }
                long total = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = conn.getInputStream()) {
                    for (int n; (n = in.read(buf)) != -1; total += n) {
                        out.write(buf, 0, n);
                    }
                }
                out.flush();
                // A size of 0 or less skips the check; with size 1000 and 998 bytes read this
                // throws, but the 998 bytes are already in out.
                if (size > 0 && total != size) {
                    throw new IOException("size " + total + " != " + size);
                }
            } finally {
                // Disconnects even on failure; out stays open, since the caller owns it.
                conn.disconnect();
            }
        }
    }
}
