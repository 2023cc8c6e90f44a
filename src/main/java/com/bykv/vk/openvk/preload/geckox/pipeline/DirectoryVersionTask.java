/*
 * Chain step that scans each configured subdirectory of a base directory. For every child
 * directory it pairs the child's name with the latest version FileUtils finds in it, then passes
 * the map of subdirectory name to pairs on to the next step. The channel name input is only
 * logged. init must have been called first with the base directory and the list of names.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectoryVersionTask extends ChainCall {
    private File baseDir;
    private List<String> dirNames;

    @Override
    public final Object run(Chain chainContext, Object obj) throws Throwable {
        String channelName = (String) obj;
        String message = UnityPlayerActivity.adjustValue("");
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), message, channelName);
        Map<String, List<Pair<String, Long>>> versions = new HashMap();
        // Every configured name gets an entry, even for a missing or empty directory, so the next
        // step sees an empty list rather than a missing key.
        for (String dirName : this.dirNames) {
            File dir = new File(this.baseDir, dirName);
            // File.list returns null when the path does not exist or is not a directory, which is
            // why null is checked below.
            String[] filenames = dir.list();
            List<Pair<String, Long>> fileVersions = new ArrayList();
            if (filenames != null && filenames.length > 0) {
                for (String filename : filenames) {
                    File file = new File(dir, filename);
                    // Plain files are ignored, and child directories with no version found are
                    // skipped.
                    if (file.isDirectory()) {
                        Long version = FileUtils.getLatestVersion(file);
                        if (version != null) {
                            fileVersions.add(new Pair(filename, version));
                        }
                    }
                }
            }
            versions.put(dirName, fileVersions);
        }
        return chainContext.proceed(versions);
    }

    @Override
    protected final void init(Object... objects) {
        super.init(objects);
        // objects[0] must be a File and objects[1] a List of names; other types fail with
        // ClassCastException here.
        this.baseDir = (File) objects[0];
        this.dirNames = (List) objects[1];
    }
}
