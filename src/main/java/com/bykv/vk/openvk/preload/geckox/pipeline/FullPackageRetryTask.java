/*
 * Retry step that tries the full package's URLs in order. Each attempt parses the next URL into a
 * Uri and pairs it with the package. A failure is retried only while URLs remain and the error is
 * a download or network exception. The URL position lives in the instance and is not reset between
 * attempts.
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

public class FullPackageRetryTask extends BaseRetryTask {
    private int urlIndex = 0;

    // Each request moves on to the next URL of the full package.
    @Override
    protected final Object nextRequest() {
        UpdatePackage updatePackage = (UpdatePackage) getInput();
        // Post-increment means the first request uses URL 0, then 1, and so on. With three URLs,
        // urlIndex is 3 after the third request.
        return new Pair(Uri.parse(updatePackage.getFullPackage().getUrlList().get(this.urlIndex++)), updatePackage);
    }

    @Override
    protected final boolean shouldRetry(Throwable error) {
        GeckoLogger.w(UnityPlayerActivity.adjustValue(""), "full update failed and retry", error);
        List<String> list = ((UpdatePackage) getInput()).getFullPackage().getUrlList();
        // Checked before the error type, so once every URL has been tried no error leads to
        // another attempt. With three URLs, an index of 3 stops retrying.
        if (this.urlIndex >= list.size()) {
            return false;
        }
        return error instanceof DownloadException || error instanceof GeckoNetworkException;
    }
}
