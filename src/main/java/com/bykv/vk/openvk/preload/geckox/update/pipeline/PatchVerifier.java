/*
 * Chain stage that rewinds the buffered patch and checks it against the patch MD5 from the update
 * package, then passes the unchanged pair to chain.proceed. Any failure during verification is
 * rewrapped as GeckoNetworkException with the channel, patch id and original message. The buffer
 * is not closed here; PatchDownloader closes the buffer it created after chain.proceed returns or
 * throws.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.exception.GeckoNetworkException;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Verifier;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Checks the downloaded patch against its MD5 before passing it on.
 */
public class PatchVerifier extends ChainCall {
    @SuppressWarnings("unchecked")
    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        final Pair<FileBuffer, UpdatePackage> pair = (Pair<FileBuffer, UpdatePackage>) input;
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), pair.second.getChannel()});

        FileBuffer fileBuffer = pair.first;
        // Without the rewind, hashing would start at the current position, not the first byte of
        // the patch.
        fileBuffer.seek(0L);

        final UpdatePackage updatePackage = pair.second;
        try {
            // Checks against the patch MD5, not the full package MD5, because this buffer holds
            // the diff.
            Md5Verifier.verify(new BufferInputStream(fileBuffer), updatePackage.getPatch().getMd5());
        } catch (Throwable throwable) {
            throw new GeckoNetworkException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(updatePackage.getChannel()).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getPatch().getId()).append(UnityPlayerActivity.adjustValue("")).append(throwable.getMessage()).toString(), throwable);
        }

        return chain.proceed(pair);
    }


}
