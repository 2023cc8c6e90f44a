/*
 * Holds a main-looper Handler shared by the ad code and turns URLs into cache file names.
 */
package com.google.android.gms.ads.internal.util.client;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Main-thread handler and cache file names of the ad code. */
public final class zzf {
    public static final Handler zza = new Handler(Looper.getMainLooper());

    private zzf() {
    }

    /** The cache file name of a URL: its SHA-256 in hex. */
    public static String zzg(String url) {
        try {
            StringBuilder name = new StringBuilder();
            // Hashes the URL's UTF-8 bytes, so equal URLs give equal names; each byte becomes two
            // lowercase hex digits, 64 characters in all.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required algorithm on Java platforms, so this path is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
