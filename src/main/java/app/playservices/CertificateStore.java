/*
 * A holder that cannot be instantiated; its init accepts the app context and keeps nothing from
 * it.
 */
package app.playservices;

import android.content.Context;

/** Set up by SignatureVerifier.getInstance; the certificate checks here need no context (KnownCertificates holds the list). */
final class CertificateStore {
    private CertificateStore() {
    }

    static void init(Context appContext) {
    }
}
