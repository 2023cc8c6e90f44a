/*
 * UnitCacheManager calls these on the main thread, once for each download it started, passing the
 * video URL.
 */
package com.mbridge.msdk.videocommon.listener;

/** Told when a campaign's video is downloaded, onDownloaded(url), or has failed, onDownloadFailed(url, message). */
public interface VideoDownloadListener {
    void onDownloaded(String url);

    void onDownloadFailed(String url, String message);
}
