/*
 * Pairs a WebResourceResponse, possibly none, with an int reason code. This class defines only the
 * two codes below.
 */
package com.bykv.vk.openvk.preload.geckox.model;

import android.webkit.WebResourceResponse;

/**
 * What an offline lookup gives a WebView: the response, or none with the reason in msg.
 */
public final class WebResourceResponseModel {

    public static final int MSG_HIT = 1;
    public static final int MSG_MISS = 2;

    private final WebResourceResponse webResourceResponse;
    /**
     * Compared by value against MSG_HIT and MSG_MISS. The constructor accepts any int.
     */
    private final int msg;

    public WebResourceResponseModel(WebResourceResponse webResourceResponse, int msg) {
        this.webResourceResponse = webResourceResponse;
        this.msg = msg;
    }

    public WebResourceResponse getWebResourceResponse() {
        return webResourceResponse;
    }

    public int getMsg() {
        return msg;
    }
}
