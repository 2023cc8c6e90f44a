package com.ralnevan.insight.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/** The gzip-compressed request body stream of a multipart upload. */
public final class ChunkedOutputStream extends GZIPOutputStream {
    public ChunkedOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    /** Writes the end of the compressed data. */
    public void finishChunks() throws IOException {
        finish();
    }

    public void closeStream() throws IOException {
        close();
    }
}
