/*
 * Chain stage that fetches a patch from the URI in the incoming pair into a file buffer sized to
 * the patch length, then hands that buffer with the same update package to chain.proceed. The
 * target directory is downloadDir/accessKey/channel/version plus a suffix, and it is rejected if
 * its canonical path is not below downloadDir. The environment and the download directory both
 * come from init, which must run first. The buffer is closed when the download fails, and
 * otherwise after chain.proceed returns or throws.
 */
package com.bykv.vk.openvk.preload.geckox.update.pipeline;

import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.geckox.GeckoEnv;
import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;
import com.bykv.vk.openvk.preload.geckox.buffer.impl.FileBufferFactory;
import com.bykv.vk.openvk.preload.geckox.buffer.stream.BufferOutputStream;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the patch into a file buffer below the channel's version directory.
 */
public class PatchDownloader extends ChainCall {
    private GeckoEnv env;
    private File downloadDir;

    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        return downloadPatch(chain, (Pair<Uri, UpdatePackage>) input);
    }

    @Override
    protected final void init(Object... args) {
        super.init(args);

        env = (GeckoEnv) args[0];
        // args[1] is the root that every download path must stay below; isBelow checks against it.
        downloadDir = (File) args[1];
    }

    private Object downloadPatch(final Chain<Pair<FileBuffer, UpdatePackage>> chain, Pair<Uri, UpdatePackage> input) throws Throwable {
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), new Object[]{UnityPlayerActivity.adjustValue(""), input.second.getChannel()});

        final UpdatePackage updatePackage = input.second;
        String urlStr = input.first.toString();
        long updateSize = updatePackage.getPatch().getLength();
        // Access key and channel come from the package, so they can contain path segments: with
        // downloadDir /d and access key "..", this resolves to /d/../ch/7…, whose canonical path
        // /ch/7… does not start with /d/, and the check below throws.
        File destDir = new File(downloadDir, new StringBuilder().append(updatePackage.getAccessKey()).append(File.separator).append(updatePackage.getChannel()).append(File.separator).append(updatePackage.getVersion()).append(UnityPlayerActivity.adjustValue("")).toString());
        if (!isBelow(downloadDir, destDir)) {
            throw new IOException("download path outside of download directory: " + destDir.getPath());
        }
        // Directories are made only after the path passes the check, so nothing is created outside
        // downloadDir.
        destDir.mkdirs();
        File file = new File(destDir, UnityPlayerActivity.adjustValue(""));

        env.prepare();
        // The same patch length sizes the buffer and is passed to the downloader as the expected
        // size.
        FileBuffer fileBuffer = FileBufferFactory.create(file, updateSize);
        try {
            env.getDownloader().downloadFile(urlStr, updateSize, new BufferOutputStream(fileBuffer));
        } catch (Throwable e) {
            fileBuffer.close();

            // Any download failure is rewrapped as DownloadException with the URL, channel, patch
            // id and the original cause.
            throw new DownloadException(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(urlStr).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getChannel()).append(UnityPlayerActivity.adjustValue("")).append(updatePackage.getPatch().getId()).append(UnityPlayerActivity.adjustValue("")).append(e.getMessage()).toString(), e);
        }

        try {
            return chain.proceed(new Pair<FileBuffer, UpdatePackage>(fileBuffer, updatePackage));
        } finally {
            // Closed only after the rest of the chain has run, so the stages inside chain.proceed
            // receive an open buffer.
            fileBuffer.close();
        }
    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links. A separator is
     * appended to the base so that a sibling such as /data/dl2 does not count as below /data/dl.
     * The base itself does not count either: "/data/dl" does not start with "/data/dl/".
     */
    private static boolean isBelow(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }


}
