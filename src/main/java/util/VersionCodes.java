/*
 * Integer division by 1000 drops the build digits, so 12451999 becomes 12451, while -1 passes
 * through unchanged.
 */
package util;

/** Compares services-host version codes by release: the last three digits name the build variant and are dropped. */
public final class VersionCodes {
    private VersionCodes() {
    }

    public static int normalize(int versionCode) {
        return versionCode == -1 ? -1 : versionCode / 1000;
    }
}
