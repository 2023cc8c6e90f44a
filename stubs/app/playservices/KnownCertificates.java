// Stand-in for the list of the services host's trusted signing certificates: outside data that cannot be had. It holds no
// real certificate: its primary entry (entries[0]) is empty and matches no signed package, until a test's own call adds
// the certificate that its package is signed with.
package app.playservices;

final class KnownCertificates {
    static CertificateData[] entries = {new ByteCertificate(new byte[0])};

    private KnownCertificates() {
    }

    /** Trusts a certificate: it becomes the primary entry, the others follow. */
    static synchronized void add(byte[] certificate) {
        CertificateData[] grown = new CertificateData[entries.length + 1];
        grown[0] = new ByteCertificate(certificate);
        System.arraycopy(entries, 0, grown, 1, entries.length);
        entries = grown;
    }
}
