/*
 * Random-access view of media bytes of known length, closed when reading ends.
 */
package com.bykv.vk.openvk.cache;

import java.io.IOException;

/**
 * Media bytes read by position, as a player reads them.
 */
public interface DataSource {
    long getContentLength() throws IOException;

    int read(long pos, byte[] buffer, int offset, int length) throws IOException;

    void close();
}
