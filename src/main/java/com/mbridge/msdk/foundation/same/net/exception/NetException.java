/*
 * An exception carrying an error code, its message (also kept in a public field) and the reply
 * info, all fixed when it is built.
 */
package com.mbridge.msdk.foundation.same.net.exception;

import com.mbridge.msdk.foundation.same.net.toolbox.ResponseInfo;

/** A failed request: its error code and message, and the reply if there was one. */
public class NetException extends Exception {
    public final int errorCode;
    public final String message;
    public final ResponseInfo responseInfo;

    public NetException(int errorCode, ResponseInfo responseInfo, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
        this.responseInfo = responseInfo;
    }
}
