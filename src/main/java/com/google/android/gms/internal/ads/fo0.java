/*
 * Carries one progress report as a Runnable, so the values captured at construction can be posted
 * and later passed unchanged to lo0.progress when it runs.
 */
package com.google.android.gms.internal.ads;

/** Tells a precacher's host how far a download is. */
final class fo0 implements Runnable {
    private final lo0 owner;
    private final String url;
    private final String path;
    private final int bytes;
    private final int total;
    private final boolean done;

    fo0(lo0 owner, String url, String path, int bytes, int total, boolean done) {
        this.owner = owner;
        this.url = url;
        this.path = path;
        this.bytes = bytes;
        this.total = total;
        this.done = done;
    }

    @Override
    public void run() {
        // The int sizes widen to long here, to match the host callback.
        owner.progress(url, path, bytes, total, done);
    }
}
