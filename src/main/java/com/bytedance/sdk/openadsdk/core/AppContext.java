/*
 * Static holder of the process's Context, set by init and read through getContext or get, which
 * are identical. The singleton instance adds encryption that uses the key from EncryptKeyStore.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import com.bytedance.sdk.component.crypto.AesCipher;

/** The ad SDK's application context, set by the app's start, and the SDK's encryption of report values. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static volatile Context context;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static void init(Context ctx) {
        // Prefers the application context so that a passed Activity is not held. A null ctx throws
        // NullPointerException, and before init both getters return null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    /** AES (ECB) of the value with the SDK's key, Base64; null when it cannot be encrypted. */
    public String encrypt(String value) {
        // A null value returns null without touching the key store; otherwise the key is fetched,
        // and created on first use.
        return value == null ? null : AesCipher.aesEncryptEcb(value, EncryptKeyStore.getKey());
    }
}
