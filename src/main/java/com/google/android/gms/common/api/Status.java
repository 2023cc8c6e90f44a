/*
 * Immutable: the code is set once by the constructor and only read afterwards.
 */
package com.google.android.gms.common.api;

/** Status of a call to the services host's API; 0 is success. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
