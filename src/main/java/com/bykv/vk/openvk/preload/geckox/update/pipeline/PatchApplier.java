/*
 * Chain stage that turns a downloaded binary diff into a full file. It closes the diff buffer,
 * runs BsPatch with the locally installed version's file as the base, deletes the diff, and opens
 * a new buffer over the patched output for chain.proceed. The GeckoEnv comes from init args[0], so
 * init must run before run. The output buffer is closed once chain.proceed returns or throws, so
 * later stages must finish with it inside that call.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.GeckoEnv;
import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.FileBufferFactory;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.BsPatch;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

/**
 * Applies the downloaded patch to the local version and passes the patched file on.
 */
public class PatchApplier extends ChainCall {
    private GeckoEnv env;

    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        return applyPatch(chain, (Pair<FileBuffer, UpdatePackage>) input);
    }

    @Override
    protected final void init(Object... args) {
        super.init(args);

        // args[0] must be a GeckoEnv; a missing or different argument fails here with an
        // exception.
        env = (GeckoEnv) args[0];
    }

    @SuppressWarnings("unchecked")
    private Object applyPatch(Chain<Pair<FileBuffer, UpdatePackage>> chain,
                              final Pair<FileBuffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), input.second.getChannel()});

        FileBuffer fileBuffer = input.first;
        File diffFile = fileBuffer.getFile();

        // Only the File is used from here on; BsPatch takes paths, not the buffer.
        fileBuffer.release();
        fileBuffer.close();

        // The diff sits two levels below the channel directory, so the grandparent is that
        // directory, and the base is looked up under the local version's subdirectory there: with
        // local version 5 that is channelDir/5/ plus the name from adjustValue.
        File channelDir = diffFile.getParentFile().getParentFile();
        File baseFile = new File(channelDir, new StringBuilder().append(input.second.getLocalVersion()).append(File.separator).append(UnityPlayerActivity.adjustValue("")).toString());
        final UpdatePackage updatePackage = input.second;
        File output = new File(diffFile.getParentFile(), UnityPlayerActivity.adjustValue(""));
        // Output left by an earlier attempt is removed first so the patch writes a fresh file.
        FileUtils.delete(output);
        try {
            BsPatch.apply(baseFile, diffFile, output.getParentFile(), output.getName());
        } catch (final Exception e) {
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(updatePackage.getChannel()).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getPatch().getId()).append(UnityPlayerActivity.adjustValue("")).append(e.getMessage()).toString(), e);
        } finally {
            // The diff is deleted whether or not patching succeeded, so a failed patch cannot be
            // retried without downloading again.
            FileUtils.delete(diffFile);
        }

        env.prepare();
        // The buffer is sized to the patched file's length on disk.
        FileBuffer buffer = FileBufferFactory.create(output, output.length());

        try {
            return chain.proceed(new Pair<FileBuffer, UpdatePackage>(buffer, input.second));
        } finally {
            buffer.close();
        }
    }


}
