/*
 * Chain stage that unzips the buffered archive into the directory holding the buffer's file. It
 * then renames the unpacked channel subdirectory, tmpDir/channel, to the name from adjustValue in
 * that same directory. Finally it hands the archive's File with the update package to
 * chain.proceed. The rename target is deleted first, so a rerun replaces an earlier result. An
 * unzip failure becomes a RuntimeException with the channel, package id and cause, and a failed
 * rename also throws.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferInputStream;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ZipUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;

/**
 * Unzips the buffer next to its file and moves the unpacked channel directory into place.
 */
public class PatchUnpacker extends ChainCall {
    @SuppressWarnings("unchecked")
    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        return unpackPatch((Chain<Pair<File, UpdatePackage>>) chain, (Pair<FileBuffer, UpdatePackage>) input);
    }

    private static Object unpackPatch(Chain<Pair<File, UpdatePackage>> chain, Pair<FileBuffer, UpdatePackage> input) throws Throwable {
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), input.second.getChannel()});

        FileBuffer fileBuffer = input.first;
        final UpdatePackage updatePackage = input.second;

        // Rewind so the unzip reads the archive from its first byte rather than the current
        // position.
        fileBuffer.seek(0L);
        File tmpDir = fileBuffer.getFile().getParentFile();

        try {
            ZipUtils.unzip(new BufferInputStream(fileBuffer), tmpDir.getAbsolutePath(), updatePackage.getChannel());
            // The buffer is released only after a successful unzip.
            fileBuffer.release();
        } catch (Exception e) {
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(updatePackage.getChannel()).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getFullPackage().getId()).append(e.getMessage()).toString(), e);
        }

        File dest = new File(tmpDir, UnityPlayerActivity.adjustValue(""));
        FileUtils.delete(dest);

        File channelDir = new File(tmpDir, updatePackage.getChannel());
        // Channel comes from the package; the canonical check stops a value such as .. from
        // selecting a directory outside tmpDir to move.
        if (!isBelow(tmpDir, channelDir)) {
            throw new IOException("channel path outside of working directory: " + channelDir.getPath());
        }
        // renameTo reports failure by returning false rather than throwing, for example when the
        // unzip produced no tmpDir/channel directory, so the result must be checked.
        if (!channelDir.renameTo(dest)) {
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(tmpDir.getAbsolutePath()).toString());
        }


        // Passes the archive File, not the renamed directory; its parent is the working directory
        // that VersionRenamer renames.
        return chain.proceed(new Pair(fileBuffer.getFile(), updatePackage));
    }

    /**
     * Same canonical prefix test as in PatchDownloader: the trailing separator keeps siblings and
     * the base itself from counting as below.
     */
    private static boolean isBelow(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
