/*
 * Pairs a java.nio channel lock with the RandomAccessFile it was taken on. lock blocks until the
 * lock is granted, and unlock releases the lock and closes the file.
 */
package com.bykv.vk.openvk.preload.geckox.fs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * A lock on a lock file that holds across processes.
 */
public final class FileLock {

    private final RandomAccessFile file;
    private final java.nio.channels.FileLock lock;

    private FileLock(RandomAccessFile file, java.nio.channels.FileLock lock) {
        this.file = file;
        this.lock = lock;
    }

    public static FileLock lock(String path) throws IOException {
        File lockFile = new File(path);
        File parent = lockFile.getParentFile();
        if (parent != null) {
            // The parent directories are made first so that "rw" mode can create the lock file.
            parent.mkdirs();
        }
        RandomAccessFile file = new RandomAccessFile(lockFile, "rw");
        try {
            FileChannel channel = file.getChannel();
            return new FileLock(file, channel.lock());
        } catch (IOException | RuntimeException e) {
            file.close();
            throw e;
        }
    }

    public void unlock() throws IOException {
        try {
            lock.release();
        } finally {
            file.close();
        }
    }
}
