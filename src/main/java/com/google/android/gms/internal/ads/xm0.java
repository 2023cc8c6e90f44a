/*
 * The precacher's host: lo0 reads its context once and calls its two callbacks, whose url and path
 * say which precache the report is about.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The ad view that a precacher works for: gives the context and is told, on the main thread, how precaching goes. */
public interface xm0 {
    Context getContext();

    /** Progress of a precache; done is true once the file is whole. */
    void onPrecacheProgress(String url, String path, long bytes, long total, boolean done);

    void onPrecacheFailed(String url, String path, String reason, String detail);
}
