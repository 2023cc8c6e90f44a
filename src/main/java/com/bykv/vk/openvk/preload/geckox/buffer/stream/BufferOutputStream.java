/*
 * Turns a FileBuffer into an OutputStream by forwarding writes, so bytes land at the buffer's
 * shared position and advance it.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.stream;

import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes into a file buffer at its current position; closing the stream leaves the buffer open.
 */
public final class BufferOutputStream extends OutputStream {

    private final FileBuffer buffer;

    public BufferOutputStream(FileBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low eight bits are kept, as OutputStream requires: write(0x1FF) stores 0xFF.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        buffer.write(buf, off, len);
    }
}
