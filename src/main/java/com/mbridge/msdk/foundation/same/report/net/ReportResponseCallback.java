/*
 * Adapts BaseRequest's typed callbacks into two string callbacks for report requests. On success
 * the response data goes to onDataResult; on failure the error code is logged and a message built
 * by NetErrorParser goes to onErrorMessage.
 */
package com.mbridge.msdk.foundation.same.report.net;

import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

public abstract class ReportResponseCallback extends BaseRequest<String> {
    private static final String TAG = "";

    public abstract void onDataResult(String str);

    public abstract void onErrorMessage(String str);

    @Override
    public void onError(NetException netException) {
        StringBuilder stringBuilder = new StringBuilder(UnityPlayerActivity.adjustValue(""));
        stringBuilder.append(netException.errorCode);
        LogUtil.e(TAG, stringBuilder.toString());
        // netException must be non-null, since its code is read for logging first.
        onErrorMessage(NetErrorParser.parse(netException));
    }

    @Override
    public void onSuccess(NetResult<String> netResult) {
        // A null result calls neither abstract callback, so subclasses get no notification for it.
        if (netResult != null) {
            onDataResult(netResult.data);
        }
    }
}
