/*
 * Joins a directory and a name into a path; for example, /cache and a.mp4 give /cache/a.mp4.
 */
package com.google.android.gms.internal.ads;

import java.io.File;

/** Makes the path of a file in a directory. */
public final class qb3 {
    private qb3() {
    }

    public static String a(pb3 policy, File directory, String name) {
        return new File(directory, name).getPath();
    }
}
