/*
 * Turns a FileBuffer into an InputStream by forwarding reads, so every read advances the buffer's
 * one shared position.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.stream;

import com.bykv.vk.openvk.preload.geckox.buffer.FileBuffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file buffer from its current position; closing the stream leaves the buffer open.
 */
public final class BufferInputStream extends InputStream {

    private final FileBuffer buffer;

    public BufferInputStream(FileBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // Masking with 0xFF returns a data byte 0xFF as 255, so it is never taken for the -1 end
        // marker.
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        return buffer.read(buf, off, len);
    }
}
