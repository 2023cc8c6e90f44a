/*
 * Retry step that walks the patch's URLs in order, pairing each parsed Uri with the package. A
 * failure is retried only while URLs remain and the error is a download or network exception. The
 * URL position is kept in the instance for the whole run.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.BaseRetryTask;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.exception.GeckoNetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class PatchRetryTask extends BaseRetryTask {
    private int urlIndex = 0;

    // Each request moves on to the next URL of the patch.
    @Override
    protected final Object nextRequest() {
        UpdatePackage updatePackage = (UpdatePackage) getInput();
        // Post-increment: the first request uses index 0, and each later request uses the next
        // index.
        return new Pair(Uri.parse(updatePackage.getPatch().getUrlList().get(this.urlIndex++)), updatePackage);
    }

    @Override
    protected final boolean shouldRetry(Throwable e) {
        GeckoLogger.w(UnityPlayerActivity.adjustValue(""), "patch update failed", e);
        List<String> list = ((UpdatePackage) getInput()).getPatch().getUrlList();
        // Running out of URLs stops retries before the error type is checked. For example, with
        // two URLs, an index of 2 returns false for any error.
        if (this.urlIndex >= list.size()) {
            return false;
        }
        return e instanceof DownloadException || e instanceof GeckoNetworkException;
    }
}
