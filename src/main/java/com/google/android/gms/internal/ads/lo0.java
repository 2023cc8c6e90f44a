/*
 * Base for precachers: subclasses implement u to start a precache and k to abort one, and report
 * through l, m and progress, which reach the xm0 host. l and m post their reports through zzf.zza
 * instead of calling the host on the caller's thread.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzf;

/** Base of a media precacher: u precaches a URL, k aborts; the outcome goes to the host on the main thread. */
public abstract class lo0 {
    protected final Context a;
    private final xm0 host;

    public lo0(xm0 host) {
        // The context is read once from the host, at construction.
        this.a = host.getContext();
        this.host = host;
    }

    public abstract void k();

    public abstract boolean u(String url);

    /** Reports a failed precache. */
    public final void l(final String url, final String path, final String reason, final String detail) {
        zzf.zza.post(() -> host.onPrecacheFailed(url, path, reason, detail));
    }

    /** Reports a finished precache of the given size. */
    public final void m(String url, String path, int bytes) {
        // A finished precache reports its size as both bytes and total, with done set; for
        // example, 5000 bytes gives progress(url, path, 5000, 5000, true).
        zzf.zza.post(new fo0(this, url, path, bytes, bytes, true));
    }

    final void progress(String url, String path, long bytes, long total, boolean done) {
        host.onPrecacheProgress(url, path, bytes, total, done);
    }
}
