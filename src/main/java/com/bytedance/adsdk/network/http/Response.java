/*
 * FileFetcher checks isSuccessful, reads the type and stream, then closes the response in a
 * finally block; close() declares no IOException so that block needs no handling.
 */
package com.bytedance.adsdk.network.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** An opened remote file: its type, whether it arrived, its bytes, and a description of a failure (null on success). */
public interface Response extends Closeable {
    String getContentType();

    boolean isSuccessful();

    InputStream getInputStream() throws IOException;

    @Override
    void close();

    String describe();
}
