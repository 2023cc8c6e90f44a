/*
 * Hashes a stream in 8 KB chunks up to its end and compares the hex digest with an expected value.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import com.bykv.vk.openvk.hash.HashUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Verifier {

    private Md5Verifier() {
    }

    // Throws when the MD5 of the stream is not the expected one (hex, either case).
    public static void verify(InputStream in, String md5) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            digest.update(buf, 0, n);
        }
        String hex = HashUtils.toHex(digest.digest());
        // A null expectation always fails. The stream is read to the end but is not closed here.
        if (md5 == null || !md5.equalsIgnoreCase(hex)) {
            throw new IOException("md5 mismatch, expected " + md5 + " got " + hex);
        }
    }
}
