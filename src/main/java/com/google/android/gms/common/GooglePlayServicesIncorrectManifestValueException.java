/*
 * Unchecked, as a subclass of IllegalStateException; the message carries the version the manifest
 * gave, so it can be compared with the build.
 */
package com.google.android.gms.common;

/** The services version in the app's manifest differs from the one the client was built with. */
public final class GooglePlayServicesIncorrectManifestValueException extends IllegalStateException {
    public GooglePlayServicesIncorrectManifestValueException(int actual) {
        super("The app's manifest names services version " + actual + ", not the client's");
    }
}
