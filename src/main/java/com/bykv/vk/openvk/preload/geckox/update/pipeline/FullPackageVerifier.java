/*
 * Chain stage that takes a pair of file buffer and update package, rewinds the buffer and checks
 * its bytes against the full package's MD5. If the check passes, it hands the same pair unchanged
 * to chain.proceed and returns its result. If verification throws, it closes the buffer and
 * rethrows a RuntimeException carrying the channel, package id and cause, so the pair never
 * reaches chain.proceed.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.Md5Verifier;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Checks the downloaded full package against its MD5 before passing it on.
 */
public class FullPackageVerifier extends ChainCall {
    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        Pair<FileBuffer, UpdatePackage> pair = (Pair<FileBuffer, UpdatePackage>) input;
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""),new Object[]{UnityPlayerActivity.adjustValue(""), pair.second.getChannel()});

        FileBuffer fileBuffer = pair.first;
        // Without the rewind, hashing would start at the buffer's current position instead of the
        // first byte.
        fileBuffer.seek(0L);

        final UpdatePackage updatePackage = pair.second;
        try {
            Md5Verifier.verify(new BufferInputStream(fileBuffer), updatePackage.getFullPackage().getMd5());
        } catch (Throwable throwable) {
            // The buffer is closed only on this failure path; on success it stays open for
            // chain.proceed.
            fileBuffer.close();
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(updatePackage.getChannel()).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getFullPackage().getId()).append(UnityPlayerActivity.adjustValue("")).append(throwable.getMessage()).toString(), throwable);
        }

        return chain.proceed(pair);
    }
}
