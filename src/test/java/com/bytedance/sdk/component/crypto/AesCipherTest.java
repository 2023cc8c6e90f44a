/*
 * Tests AesCipher. The encrypt and decrypt helpers return null instead of throwing, including for
 * empty input with a one-character key. xorBytes applied twice with the same key restores the
 * original data.
 */
package com.bytedance.sdk.component.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {
    @Test
    public void hiddenAlgorithmNamesGiveNullInsteadOfThrowing() {
        assertNull(AesCipher.aesEncryptEcb("event", "0123456789abcdef"));
        assertNull(AesCipher.aesDecryptEcb("ZXZlbnQ=", "0123456789abcdef"));
        assertNull(AesCipher.aesEncryptCbc("event", "0123456789abcdef", "0123456789abcdef"));
        // Empty input with a one-character key also gives null rather than an exception.
        assertNull(AesCipher.aesDecryptEcb("", "k"));
    }

    @Test
    public void xorBytesIsItsOwnInverse() {
        byte[] data = {1, 2, 3, 4, 5};
        int[] key = {7, 9};
        // For each position, x ^ k ^ k == x, so applying the same key twice gives back the five
        // original bytes.
        assertArrayEquals(data, AesCipher.xorBytes(AesCipher.xorBytes(data, key), key));
    }
}
