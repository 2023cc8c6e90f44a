/*
 * Unchecked, as a subclass of IllegalStateException; its message names o0_2.KEY, the meta-data key
 * o0_2 reads, so the log shows which key the manifest needs.
 */
package com.google.android.gms.common;

/** The app's manifest lacks the meta-data that names the services client version it was built with. */
public final class GooglePlayServicesMissingManifestValueException extends IllegalStateException {
    public GooglePlayServicesMissingManifestValueException() {
        super("The app's manifest has no services version meta-data (" + com.google.android.gms.common.internal.o0_2.KEY + ")");
    }
}
