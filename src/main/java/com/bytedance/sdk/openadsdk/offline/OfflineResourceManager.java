/*
 * A singleton that lazily builds one GeckoResLoader over files/openads_offline with the access key
 * "openads", then answers counts and lookups by package through it. loadResources touches each
 * ad's package via getResourceCount, then signals the callback synchronously on the calling
 * thread.
 */
package com.bytedance.sdk.openadsdk.offline;

import android.content.Context;
import android.net.Uri;
import com.bykv.vk.openvk.preload.falconx.loader.GeckoResLoader;
import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import java.io.File;
import java.util.Collections;
import java.util.Map;

/** The ad pages' offline packages on the device (files/openads_offline): their resources answer the pages' requests. */
public class OfflineResourceManager {
    static final String ACCESS_KEY = "openads";
    static final String DIR = "openads_offline";
    private static final OfflineResourceManager INSTANCE = new OfflineResourceManager();
    private ILoader loader;

    public interface ResourceCallback {
        void onReady();
    }

    public static OfflineResourceManager getInstance() {
        return INSTANCE;
    }

    public synchronized ILoader getLoader() {
        Context context = AppContext.getContext();
        // The loader stays null until AppContext is set, and a later call builds it; synchronized
        // keeps concurrent first calls from building two.
        if (loader == null && context != null) {
            loader = new GeckoResLoader(context, ACCESS_KEY, new File(context.getFilesDir(), DIR));
        }
        return loader;
    }

    /** Readies the packages of the ads (those on the device) and tells the callback. */
    public void loadResources(Map<String, AdInfo> ads, ResourceCallback callback, boolean now) {
        ILoader l = getLoader();
        // ads must not be null. Each package's count is fetched and thrown away, and with no
        // loader every count is 0.
        for (String pkg : ads.keySet()) {
            getResourceCount(l, pkg);
        }
        if (callback != null) {
            callback.onReady();
        }
    }

    public int getResourceCount(ILoader loader, String pkg) {
        return loader == null || pkg == null ? 0 : loader.getResourceCount(pkg);
    }

    /** The package's file for the URL's path, or null. */
    public WebResourceResponseModel findResource(ILoader loader, String pkg, String url) {
        if (loader == null || pkg == null || url == null) {
            return null;
        }
        String path = Uri.parse(url).getPath();
        // The URL's path is appended to the package name: package p with a URL path of /a/b.js
        // looks up p/a/b.js. A URL with no path looks up p alone.
        return loader.findResource(pkg + (path == null ? "" : path), Collections.emptyMap());
    }
}
