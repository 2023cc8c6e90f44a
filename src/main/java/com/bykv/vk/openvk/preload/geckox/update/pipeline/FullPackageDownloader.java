/*
 * A chain step that takes a (Uri, UpdatePackage) pair and downloads the full package into a fresh
 * working directory. It then passes (buffer, package) to the rest of the chain, and closes the
 * buffer once those steps return.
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
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the full package into a file buffer in a working directory beside the channel's versions.
 */
public class FullPackageDownloader extends ChainCall {
    private GeckoEnv env;
    private File downloadDir;

    @Override
    protected final void init(Object... args) {
        super.init(args);
        // The order matches the step built in UpdatePipeline: env first, then the download
        // directory.
        env = (GeckoEnv) args[0];
        downloadDir = (File) args[1];
    }

    @Override
    public final Object run(Chain chain, Object input) throws Throwable {
        Pair<Uri, UpdatePackage> pair = (Pair<Uri, UpdatePackage>) input;
        UpdatePackage updatePackage = pair.second;
        UpdatePackage.Package full = updatePackage.getFullPackage();
        // With accessKey "k", channel "c" and version 42, this is downloadDir/k/c/42--full.
        File workDir = new File(downloadDir, updatePackage.getAccessKey() + File.separator + updatePackage.getChannel()
                + File.separator + updatePackage.getVersion() + "--full");
        // Canonical paths are compared, so an accessKey or channel containing ".." cannot move the
        // directory out of downloadDir.
        if (!FileUtils.isBelow(downloadDir, workDir)) {
            throw new IOException("download path outside of download directory: " + workDir.getPath());
        }
        // Anything left from an earlier attempt is removed, so the download starts in an empty
        // directory.
        FileUtils.delete(workDir);
        workDir.mkdirs();
        env.prepare();
        FileBuffer fileBuffer = FileBufferFactory.create(new File(workDir, String.valueOf(full.getId())), full.getLength());
        try {
            env.getDownloader().downloadFile(pair.first.toString(), full.getLength(), new BufferOutputStream(fileBuffer));
        } catch (Throwable e) {
            fileBuffer.close();
            throw new DownloadException("full package of " + updatePackage.getChannel() + " from " + pair.first, e);
        }
        try {
            // The file pointer is left after the last written byte, so a later step has to seek
            // before it reads the buffer.
            return chain.proceed(new Pair<FileBuffer, UpdatePackage>(fileBuffer, updatePackage));
        } finally {
            fileBuffer.close();
        }
    }
}
