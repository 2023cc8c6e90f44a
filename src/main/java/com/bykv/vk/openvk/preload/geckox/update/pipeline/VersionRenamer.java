/*
 * Chain stage that takes the File from the incoming pair and renames its parent directory to the
 * package version number, within that directory's own parent. It then passes the channel and
 * version on to chain.proceed. Any existing directory with that version name is deleted first.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

/**
 * Renames the working directory to the package version.
 */
public class VersionRenamer extends ChainCall {
    @SuppressWarnings("unchecked")
    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        Pair<File, UpdatePackage> pair = (Pair<File, UpdatePackage>) input;
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), pair.second.getChannel()});

        // Example: with pair.first at root/ch/work/f and version 7, tmpDir is root/ch/work and
        // versionDir is root/ch/7.
        File tmpDir = pair.first.getParentFile();
        long version = pair.second.getVersion();
        File versionDir = new File(tmpDir.getParentFile(), String.valueOf(version));

        FileUtils.delete(versionDir);
        // renameTo signals failure by returning false, so the check turns it into an exception; by
        // then the old version directory has already been deleted.
        if (!tmpDir.renameTo(versionDir)) {
            throw new RuntimeException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(tmpDir.getAbsolutePath()).toString());
        }

        return chain.proceed(new Pair<>(pair.second.getChannel(), version));
    }
}
