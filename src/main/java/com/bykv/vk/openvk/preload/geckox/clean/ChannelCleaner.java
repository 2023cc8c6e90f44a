/*
 * Walks the sub-directories of one channel directory and deletes each numeric version directory
 * except the highest and those that FileOps reports as in use.
 */
package com.bykv.vk.openvk.preload.geckox.clean;

import com.bykv.vk.openvk.preload.geckox.fs.FileOps;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;

/**
 * Deletes the old versions of a channel that no one uses; the latest version stays.
 */
public final class ChannelCleaner {

    private ChannelCleaner() {
    }

    public static void clean(String channelDir) {
        File dir = new File(channelDir);
        Long latest = FileUtils.getLatestVersion(dir);
        File[] children = dir.listFiles();
        // When there is no numeric version, or the directory cannot be listed, nothing is deleted.
        if (latest == null || children == null) {
            return;
        }
        for (File child : children) {
            // Directories whose names are not numbers fail isVersion and are kept, as are plain
            // files.
            if (child.isDirectory() && !child.getName().equals(String.valueOf(latest)) && isVersion(child.getName())
                    && !FileOps.inUse(child)) {
                FileUtils.delete(child);
            }
        }
    }

    private static boolean isVersion(String name) {
        try {
            Long.parseLong(name);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
