// Stand-in for the network stack's client API (org.chromium.net, not served as a jar): the API level this client needs.
package org.chromium.net;

public final class ApiVersion {
    private static final int API_LEVEL = 1;

    private ApiVersion() {
    }

    public static int getApiLevel() {
        return API_LEVEL;
    }
}
