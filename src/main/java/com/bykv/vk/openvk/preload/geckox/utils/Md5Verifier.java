package com.bykv.vk.openvk.preload.geckox.utils;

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
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        if (md5 == null || !md5.equalsIgnoreCase(hex.toString())) {
            throw new IOException("md5 mismatch, expected " + md5 + " got " + hex);
        }
    }
}
