/*
 * Implemented by FileBufferFactory's RandomAccessFile-backed buffer; BufferInputStream and
 * BufferOutputStream turn it into streams.
 */
package com.bykv.vk.openvk.preload.geckox.buffer;

import java.io.File;
import java.io.IOException;

/**
 * A file that a step writes into and the next steps read from, at a position of its own.
 */
public interface FileBuffer {

    /**
     * Returns -1 at the end of the data, which BufferInputStream passes on as the end of its
     * stream.
     */
    int read(byte[] buf, int off, int len) throws IOException;

    void write(byte[] buf, int off, int len) throws IOException;

    void seek(long pos) throws IOException;

    // Writes what was written through to the disk, so that others can read the file by its path.
    void release() throws IOException;

    void close() throws IOException;

    File getFile();
}
