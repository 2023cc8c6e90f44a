/*
 * Read-only description of one download, made up of getters only, with no way to report progress.
 */
package com.bykv.vk.openvk.download;

/**
 * What the media cache needs to know of a download: where from, where to, under which key, and its time limits in ms.
 */
public interface DownloadListener {
    String getUrl();

    String getCacheDir();

    String getCacheKey();

    int getConnectTimeout();

    int getReadTimeout();

    int getWriteTimeout();
}
