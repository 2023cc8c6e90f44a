/*
 * Streams each zip entry into a file under dir and creates directories as needed. The caller keeps
 * ownership of in, which is not closed here.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    private ZipUtils() {
    }

    // Unpacks a channel's zip into dir; an entry that would land outside dir stops the unpacking.
    public static void unzip(InputStream in, String dir, String channel) throws IOException {
        File base = new File(dir);
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buf = new byte[8192];
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            File out = new File(base, entry.getName());
            // Canonical paths are compared, so an entry name such as ../x is rejected before
            // anything is written for it. Entries unpacked earlier stay on disk.
            if (!FileUtils.isBelow(base, out)) {
                throw new IOException("entry outside of " + channel + ": " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // Parent directories are made here because an entry may arrive without a directory
            // entry before it.
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                // zip.read returns -1 at the end of the current entry, not at the end of the whole
                // archive.
                for (int n; (n = zip.read(buf)) != -1; ) {
                    os.write(buf, 0, n);
                }
            }
        }
    }
}
