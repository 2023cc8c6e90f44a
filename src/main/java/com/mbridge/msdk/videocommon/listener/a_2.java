package com.mbridge.msdk.videocommon.listener;

/** Told when a campaign's video is downloaded, a(url), or has failed, a(url, message). */
public interface a_2 {
    void a(String url);

    void a(String url, String message);
}
