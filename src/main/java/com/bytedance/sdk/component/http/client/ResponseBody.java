/*
 * Holds a response body that starts as a stream. bytes() drains and closes the stream and keeps
 * the result, and after that contentLength, byteStream and string all work from the kept array.
 * Before bytes() is called, byteStream hands out the live stream itself, so reading it directly
 * and then calling bytes() gets only what remains.
 */
package com.bytedance.sdk.component.http.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import com.bytedance.sdk.component.http.client.util.Charsets;

/** The body of a response: read once as a stream, or as bytes/text (kept, so both may be asked again). */
public class ResponseBody implements Closeable {
    private final InputStream stream;
    private final MediaType contentType;
    private final long contentLength;
    /**
     * Null until bytes() completes; once set, it is the body for every later call.
     */
    private byte[] bytes;

    ResponseBody(InputStream stream, MediaType contentType, long contentLength) {
        this.stream = stream;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    public MediaType contentType() {
        return contentType;
    }

    public long contentLength() {
        // Before bytes() this is the length the creator passed; after it, the real length of the
        // array.
        return bytes != null ? bytes.length : contentLength;
    }

    public InputStream byteStream() {
        // A body without a stream reads as empty. After bytes(), each call returns a new stream
        // over the kept array.
        if (bytes != null || stream == null) {
            return new ByteArrayInputStream(bytes != null ? bytes : new byte[0]);
        }
        return stream;
    }

    /**
     * Synchronized so two threads calling at once drain the stream only once.
     */
    public synchronized byte[] bytes() throws IOException {
        if (bytes == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (stream != null) {
                byte[] chunk = new byte[8192];
                int n;
                // Copies in 8192-byte chunks until the end of the stream. An IOException leaves
                // bytes null, so a later call retries on whatever the stream has left.
                while ((n = stream.read(chunk)) != -1) {
                    out.write(chunk, 0, n);
                }
                stream.close();
            }
            bytes = out.toByteArray();
        }
        return bytes;
    }

    public String string() throws IOException {
        // Decodes with the media type's charset, or with Charsets.DEFAULT when there is no media
        // type.
        return new String(bytes(), contentType == null ? Charsets.DEFAULT : contentType.charset(Charsets.DEFAULT));
    }

    @Override
    public void close() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }
}
