/*
 * Holds a certificate as the byte array it was built with; CertificateData compares and hashes by
 * it.
 */
package app.playservices;

/** A signing certificate given by its encoded bytes. */
final class ByteCertificate extends CertificateData {
    private final byte[] bytes;

    ByteCertificate(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    byte[] getBytes() {
        return bytes;
    }
}
