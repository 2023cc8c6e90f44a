package app.playservices;

import android.content.Context;

/** Where the certificate checks run: holds the application context, set once by SignatureVerifier.getInstance. */
final class CertificateStore {
    private static Context context;

    private CertificateStore() {
    }

    static synchronized void init(Context appContext) {
        if (context == null && appContext != null) {
            context = appContext.getApplicationContext();
        }
    }
}
