/*
 * An exception that carries a numeric failure kind next to its message, so a handler can branch on
 * the kind without parsing text.
 */
package com.mbridge.msdk.tracker.network;

/** Why a request failed; the type is one of the constants below. */
public class TrackerError extends Exception {
    public static final int UNKNOWN = 0;
    public static final int TIMEOUT = 1;
    public static final int NO_CONNECTION = 2;
    public static final int SERVER = 4;
    public static final int PARSE = 6;

    /**
     * Stored as given; the constructor does not check it against the constants.
     */
    private final int errorType;

    public TrackerError(int errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
