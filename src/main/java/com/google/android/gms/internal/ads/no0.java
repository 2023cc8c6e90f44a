/*
 * Holds the URL string that zb3.o turns into a java.net.URL.
 */
package com.google.android.gms.internal.ads;

/** The address of a media file to fetch. */
final class no0 {
    final String a;

    no0(String url) {
        this.a = url;
    }
}
