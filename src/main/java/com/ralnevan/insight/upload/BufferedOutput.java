package com.ralnevan.insight.upload;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The plain request body stream of a multipart upload. */
public final class BufferedOutput extends BufferedOutputStream {
    public BufferedOutput(OutputStream out) {
        super(out);
    }

    public void closeStream() throws IOException {
        close();
    }
}
