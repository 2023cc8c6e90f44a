/*
 * Decodes Base64 text, unpacks the gzip stream through a 4 KB buffer and returns the result as
 * UTF-8 text.
 */
package com.mbridge.msdk.foundation.tools;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/** Unpacks a Base64 text of gzip data; null when it is not one. */
public class ZipUtils {
    public static String unzip(String s) {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes the stream afterwards.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }
}
