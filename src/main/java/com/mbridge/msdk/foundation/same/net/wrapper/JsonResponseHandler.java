/*
 * Turns a finished JSON request into one of two subclass callbacks, onSuccessData or onFailure.
 * onSuccess passes a non-null result to the base class first. It then reports an empty object for
 * an HTTP 204 reply and parses the body otherwise. onError converts the exception with
 * NetErrorParser.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public abstract class JsonResponseHandler extends BaseRequest<JSONObject> {

    private static final String TAG = "";

    private void parseResponse(NetResult<JSONObject> netResult) {
        if (netResult.data == null) {
            onFailure(UnityPlayerActivity.adjustValue(""));
            return;
        }

        // optInt also falls back to -9999 when the field holds text that is not a number, so such
        // bodies take the whole-body path too.
        final int status = netResult.data.optInt(UnityPlayerActivity.adjustValue(""), -9999);
        // No status field: the whole body is passed on as data
        if (status == -9999) {
            onSuccessData(netResult.data);
            return;
        }

        switch (status) {
            case 1:
            case 200:
                // optJSONObject yields null when that key is missing or is not an object, and
                // subclasses receive that null.
                onSuccessData(netResult.data.optJSONObject(UnityPlayerActivity.adjustValue("")));
                break;
            default:
                String message = netResult.data.optString(UnityPlayerActivity.adjustValue(""));
                onFailure(TextUtils.isEmpty(message) ? UnityPlayerActivity.adjustValue("") : message);
                break;
        }
    }


    @Override
    public void onError(NetException e) {
        LogUtil.d(TAG, UnityPlayerActivity.adjustValue("") + e.errorCode);
        onFailure(NetErrorParser.parse(e));
    }

    public abstract void onFailure(final String error);

    public abstract void onSuccessData(final JSONObject data);

    private void handleResponse(NetResult<JSONObject> netResult) {
        if (netResult.networkResponse.statusCode == 204) {
            onSuccessData(new JSONObject());
        } else {
            parseResponse(netResult);
        }
    }

    @Override
    public void onSuccess(NetResult<JSONObject> netResult) {
        if (netResult == null) {
            onFailure(UnityPlayerActivity.adjustValue(""));
            return;
        }
        super.onSuccess(netResult);
        // Without a network response there is no status code to check, so the body is parsed
        // directly.
        if (netResult.networkResponse == null) {
            parseResponse(netResult);
        } else {
            handleResponse(netResult);
        }
    }
}
