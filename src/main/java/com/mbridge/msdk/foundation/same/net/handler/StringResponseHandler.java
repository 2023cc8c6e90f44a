/*
 * Adapts a string-typed request callback into two abstract hooks: on success, subclasses receive
 * the response body through handleResult, and on failure, they receive a parsed error message
 * through handleError.
 */
package com.mbridge.msdk.foundation.same.net.handler;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public abstract class StringResponseHandler extends BaseRequest<String> {

    public abstract void handleResult(String response);

    public abstract void handleError(String errorMessage);

    @Override
    public void onError(NetException e) {
        LogUtil.d(TAG, UnityPlayerActivity.adjustValue("") + e.message);
        // The exception is logged first and then converted by NetErrorParser, so subclasses see
        // only the parsed text.
        String errorMessage = NetErrorParser.parse(e);
        handleError(errorMessage);
    }

    @Override
    public void onSuccess(NetResult<String> result) {
        // A null result is dropped silently: handleResult is not called and no error is reported.
        if (result != null) {
            handleResult(result.data);
        }
    }

    private static final String TAG = "";
}
