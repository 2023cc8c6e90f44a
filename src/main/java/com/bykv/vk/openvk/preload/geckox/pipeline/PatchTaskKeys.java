/*
 * Chooses the key for the patch stage. With no patch, or with a null or empty URL list, it returns
 * the fallback key at once; otherwise it returns another key. If the chosen branch fails,
 * fallbackKey allows recovery only from one specific key, logging and returning a replacement key.
 * A failure under any other key is rethrown.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import com.bykv.vk.openvk.preload.chain.FallbackChain;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

public class PatchTaskKeys extends FallbackChain {
    @Override
    protected final String resolveKey(Object arg) {
        UpdatePackage pk = (UpdatePackage) arg;
        UpdatePackage.Package patch = pk.getPatch();
        String fallback = UnityPlayerActivity.adjustValue("");
        String message = UnityPlayerActivity.adjustValue("");
        String tag = UnityPlayerActivity.adjustValue("");
        if (patch == null) {
            GeckoLogger.d(tag, message, pk.getChannel());
            return fallback;
        }
        List<String> list = patch.getUrlList();
        // A null list and an empty list are treated the same, both leading to the fallback key.
        if (list == null || list.isEmpty()) {
            GeckoLogger.d(tag, message, pk.getChannel());
            return fallback;
        }
        GeckoLogger.d(tag, message, pk.getChannel());
        return UnityPlayerActivity.adjustValue("");
    }

    @Override
    protected final String fallbackKey(Object arg, Throwable e, String key) {
        UpdatePackage pk = (UpdatePackage) arg;
        // The comparison is called on the constant, so a null key does not throw here; it just
        // takes the rethrow path. The cause's message is appended, and a null message appears as
        // the text "null".
        if (!UnityPlayerActivity.adjustValue("").equals(key)) {
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(e.getMessage()).toString(), e);
        }
        String message = UnityPlayerActivity.adjustValue("");
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), message, pk.getChannel());
        return UnityPlayerActivity.adjustValue("");
    }
}
