/*
 * Static helpers that encrypt strings with a javax.crypto Cipher and return Base64 text, and that
 * decrypt Base64 text back into strings. One pair sets up the cipher with only a key; the other
 * pair adds an IV. The key-only pair gets its transformation name through xorTransformString and
 * caches it in a static field that both methods share. The IV pair passes its name straight to
 * Cipher.getInstance. Failures inside the try blocks are swallowed and give a null return.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.unity3d.player.UnityPlayerActivity;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    /**
     * Filled on the first call of either key-only method and reused afterwards, so the name is
     * derived only once.
     */
    private static String transformation;

    // Applies a fixed XOR mask to the characters at positions 4 to 6.
    public static String xorTransformString(String string) {
        // The mask has the string's length and is zero except at indexes 4 to 6, so xorBytes
        // leaves every other byte unchanged. For example, a byte 0x61 at index 4 becomes 0x67. A
        // string shorter than 7 characters makes these writes throw
        // ArrayIndexOutOfBoundsException.
        int[] keyCode = new int[string.length()];
        keyCode[4] = 0x06;
        keyCode[5] = 0x01;
        keyCode[6] = 0x01;
        return new String(xorBytes(string.getBytes(), keyCode));
    }

    @Deprecated
    public static String aesEncryptEcb(String originText, String key) {

        try {
            // Key bytes come from the platform default charset. A key length the algorithm does
            // not accept makes init throw, and the method returns null.
            SecretKeySpec keySpec= new SecretKeySpec(key.getBytes(), UnityPlayerActivity.adjustValue(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorTransformString(UnityPlayerActivity.adjustValue(""));
            }

            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encryByte = cipher.doFinal(originText.getBytes(UnityPlayerActivity.adjustValue("")));
            // Base64.DEFAULT wraps the output with line breaks, so the decrypt methods must decode
            // with a flag that accepts them.
            return Base64.encodeToString(encryByte, Base64.DEFAULT);
        } catch (Throwable t) {
            // The exception is discarded, so callers see only a null return.
            t.getMessage();
        }
        return null;
    }

    public static String aesEncryptCbc(String originText, String iv, String key) {
        // This is built before the try, so a null key throws to the caller instead of returning
        // null.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), UnityPlayerActivity.adjustValue(""));
        try {

            Cipher cipher = Cipher.getInstance(UnityPlayerActivity.adjustValue(""));
            // The IV is the string's default-charset bytes. An IV of the wrong length is rejected
            // by init and ends in the catch.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keySpec,ivParameterSpec);
            byte[] encryByte = cipher.doFinal(originText.getBytes(UnityPlayerActivity.adjustValue("")));
            return Base64.encodeToString(encryByte, Base64.DEFAULT);
        } catch (Throwable t) {
            t.getMessage();
        }
        return null;
    }

    /**
     * XORs each data byte with the key entry at the same index modulo the key length, so a short
     * key repeats. For example, data {0x10,0x20,0x30} with key {0x01,0x02} gives {0x11,0x22,0x31}.
     * Null or empty data, or a null or empty key, returns the data array itself. The byte cast
     * keeps only the low 8 bits of each key int.
     */
    public static byte[] xorBytes(byte[] data, int[] key) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return data;
        }

        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    @Deprecated
    public static String aesDecryptEcb(String base64CipherText, String key) {
        // Null or empty input returns null before any decoding.
        if (TextUtils.isEmpty(base64CipherText)) {
            return null;
        }
        try {
            byte[] cipherText = Base64.decode(base64CipherText, Base64.DEFAULT);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), UnityPlayerActivity.adjustValue(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorTransformString(UnityPlayerActivity.adjustValue(""));
            }

            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] plaintText = cipher.doFinal(cipherText);
            return new String(plaintText);
        } catch (Exception e) {

        }
        // Reached only when decoding, key setup or decryption threw.
        return null;
    }

    public static String aesDecryptCbc(String base64CipherText,String iv, String key) {
        if (TextUtils.isEmpty(base64CipherText)) {
            return null;
        }
        try {
            byte[] cipherText = Base64.decode(base64CipherText, Base64.DEFAULT);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), UnityPlayerActivity.adjustValue(""));

            Cipher cipher = Cipher.getInstance(UnityPlayerActivity.adjustValue(""));
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keySpec,ivParameterSpec);
            byte[] plainText = cipher.doFinal(cipherText);
            return new String(plainText);
        } catch (Throwable t) {
            t.getMessage();
        }
        return null;
    }

}
