/*
 * Contract for offline-package loaders: look up one file as a WebView response, count a channel's
 * resources, and free what the loader holds with release.
 */
package com.bykv.vk.openvk.preload.falconx.loader;

import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;

import java.util.Map;

/**
 * Loads the files of offline packages for a WebView.
 */
public interface ILoader {

    /**
     * The file at "channel/relative/path" of the channel's newest version as a response with the given headers;
     * a model with no response and msg MSG_MISS when the file is not there.
     */
    WebResourceResponseModel findResource(String path, Map<String, String> headers);

    /**
     * How many resources the channel's newest version holds (0 when there is none).
     */
    int getResourceCount(String channel);

    void release();
}
