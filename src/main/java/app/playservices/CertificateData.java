/*
 * Gives certificates value equality over their encoded bytes, so two instances with equal bytes
 * match in sets and maps whatever their subclass.
 */
package app.playservices;

import java.util.Arrays;

/** A signing certificate, equal to another when their encoded bytes are equal. */
abstract class CertificateData {
    abstract byte[] getBytes();

    @Override
    public boolean equals(Object other) {
        return other instanceof CertificateData && Arrays.equals(getBytes(), ((CertificateData) other).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
}
