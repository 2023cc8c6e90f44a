/*
 * Receives banner ad responses and reports them through onCampaignLoaded or onRequestFailed. A
 * status of 1 starts a BannerParseTask on the thread-pool executor, and that task posts a
 * BannerResultTask that makes the final callback. Any other status, and every NetException, fails
 * at once on the calling thread. The bid token stored here is read by both tasks.
 */
package com.mbridge.msdk.mbbanner.common.response;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.tracker.network.Header;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONObject;

public abstract class BannerResponseHandler extends BaseRequest<JSONObject>{

    private static final String LOG_TAG = "";
    /**
     * The parse task reads the bid token while parsing, and the result task reads it to decide
     * whether to call saveHbState. It needs to be set before the response is parsed.
     */
    private String bidToken = UnityPlayerActivity.adjustValue("");

    String getBidToken(){
        return bidToken;
    }

    private void parseResponse(List<Header> headers, JSONObject responseJson){
        LogUtil.d(LOG_TAG, UnityPlayerActivity.adjustValue("") + responseJson);
        int status = responseJson.optInt(UnityPlayerActivity.adjustValue(""));
        // Only status 1 continues. Any other value, including the 0 that optInt returns for a
        // missing field, goes straight to onRequestFailed.
        if(1 == status){
            // The request time is taken before the work is handed off, so waiting in the thread
            // pool does not count toward it.
            calcRequestTime(System.currentTimeMillis());
            String version = responseJson.optString(UnityPlayerActivity.adjustValue(""));
            // parsing runs on the thread pool; the result is posted back by BannerResultTask
            BannerParseTask task = new BannerParseTask(this, version, responseJson, status);
            ThreadPoolUtil.getExecutor().execute(task);
        }else{
            onRequestFailed(status, responseJson.optString(UnityPlayerActivity.adjustValue("")));
        }
    }

    public abstract void onRequestFailed(int resultCode, String msg);
    public abstract void onCampaignLoaded(CampaignUnit campaignUnit);
    public void setBidToken(String bidToken){
        this.bidToken = bidToken;
    }
    @Override
    public void onError(NetException networkError) {
        // The exception's own code becomes the result code, and the message comes from
        // NetErrorParser.
        int errCode = networkError.errorCode;
        LogUtil.d(LOG_TAG, UnityPlayerActivity.adjustValue("") + errCode);
        String erroMsg = NetErrorParser.parse(networkError);
        onRequestFailed(errCode, erroMsg);
    }


    @Override
    public void onSuccess(NetResult<JSONObject> result) {
        super.onSuccess(result);
        parseResponse(result.networkResponse.headers, result.data);
    }
}
