package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.SecureRandom;

/** The SDK's AES key: 16 random hex characters, made once and kept in the SDK's preferences. */
public class EncryptKeyStore {
    private static String key;

    public static synchronized String getKey() {
        if (key != null) {
            return key;
        }
        Context context = AppContext.getContext();
        SharedPreferences sp = context != null ? context.getSharedPreferences("openadsdk_keys", Context.MODE_PRIVATE) : null;
        key = sp != null ? sp.getString("aes_key", null) : null;
        if (key == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            key = sb.toString();
            if (sp != null) {
                sp.edit().putString("aes_key", key).apply();
            }
        }
        return key;
    }
}
