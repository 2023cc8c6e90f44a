/*
 * Keeps per-process reference counts of marked paths in a static map. acquire and release must be
 * paired, and ChannelCleaner asks inUse before it deletes a version directory.
 */
package com.bykv.vk.openvk.preload.geckox.fs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Use marks on version directories: a directory that is in use is kept by the cleaner.
 */
public final class FileOps {

    private static final Map<String, Integer> USES = new HashMap<String, Integer>();

    private FileOps() {
    }

    public static synchronized void acquire(String path) {
        String key = new File(path).getAbsolutePath();
        Integer count = USES.get(key);
        USES.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized void release(String path) {
        String key = new File(path).getAbsolutePath();
        Integer count = USES.get(key);
        // Releasing a path that was never marked does nothing. The last release removes the key,
        // so the path stops counting as in use.
        if (count == null || count <= 1) {
            USES.remove(key);
        } else {
            USES.put(key, count - 1);
        }
    }

    // Whether the directory or anything below it is marked as in use.
    public static synchronized boolean inUse(File dir) {
        String path = dir.getAbsolutePath();
        for (String key : USES.keySet()) {
            if (key.equals(path) || key.startsWith(path + File.separator)) {
                return true;
            }
        }
        return false;
    }
}
