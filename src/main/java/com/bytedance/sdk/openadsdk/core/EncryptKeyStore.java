/*
 * Lazily produces the key that AppContext.encrypt uses. It reads the key from the openadsdk_keys
 * preferences when a context exists, otherwise generates one from SecureRandom and saves it for
 * later runs.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.bykv.vk.openvk.hash.HashUtils;
import java.security.SecureRandom;

/** The SDK's AES key: 16 random hex characters, made once and kept in the SDK's preferences. */
public class EncryptKeyStore {
    private static String key;

    public static synchronized String getKey() {
        // Cached in a static field for the life of the process; synchronized so concurrent first
        // calls end up with one key.
        if (key != null) {
            return key;
        }
        Context context = AppContext.getContext();
        SharedPreferences sp = context != null ? context.getSharedPreferences("openadsdk_keys", Context.MODE_PRIVATE) : null;
        key = sp != null ? sp.getString("aes_key", null) : null;
        // Without a context, nothing is read or saved: a key made then lives only in memory, and
        // every later call returns it.
        if (key == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            key = HashUtils.toHex(bytes);
            if (sp != null) {
                // apply writes asynchronously, but the key is already cached, so calls in this
                // process do not wait for the write.
                sp.edit().putString("aes_key", key).apply();
            }
        }
        return key;
    }
}
