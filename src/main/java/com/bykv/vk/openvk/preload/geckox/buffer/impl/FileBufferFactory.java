/*
 * Makes file buffers over a RandomAccessFile opened in "rw" mode, which creates a missing file and
 * keeps the bytes of an existing one. Reads, writes and seeks all move the same file pointer. Each
 * of them is synchronized, so one thread's seek cannot fall between another thread's seek and its
 * read or write.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.impl;

import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileBufferFactory {

    private FileBufferFactory() {
    }

    // The size is what the file is expected to hold; the file itself grows as it is written.
    public static FileBuffer create(File file, long size) throws IOException {
        return new RandomAccessBuffer(file);
    }

    private static final class RandomAccessBuffer implements FileBuffer {
        private final File file;
        private final RandomAccessFile raf;
        /**
         * Set once by close, so a second close does nothing and release after close skips syncing
         * a closed descriptor.
         */
        private boolean closed;

        RandomAccessBuffer(File file) throws IOException {
            this.file = file;
            this.raf = new RandomAccessFile(file, "rw");
        }

        @Override
        public synchronized int read(byte[] buf, int off, int len) throws IOException {
            return raf.read(buf, off, len);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws IOException {
            raf.write(buf, off, len);
        }

        @Override
        public synchronized void seek(long pos) throws IOException {
            raf.seek(pos);
        }

        @Override
        public synchronized void release() throws IOException {
            if (!closed) {
                // sync blocks until the device holds the data and does not move the file pointer,
                // so later reads or writes continue where they were.
                raf.getFD().sync();
            }
        }

        @Override
        public synchronized void close() throws IOException {
            if (!closed) {
                closed = true;
                raf.close();
            }
        }

        @Override
        public File getFile() {
            return file;
        }
    }
}
