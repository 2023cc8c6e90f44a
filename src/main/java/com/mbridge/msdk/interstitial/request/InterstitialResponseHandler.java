/*
 * Turns a JSON ad-server response into one of three abstract callbacks: onCampaignLoaded,
 * onFramesLoaded or onRequestFailed. onSuccess uses the mode field to choose a campaign parser or
 * a frame parser. Both parsers check a status field, pick the V5 or the older campaign-unit parser
 * by a version field, and report failure when the parsed unit has nothing to show. Network errors
 * skip parsing and go straight to onRequestFailed through NetErrorParser. setMode needs to be
 * called before the response arrives, because the mode is read only inside onSuccess.
 */
package com.mbridge.msdk.interstitial.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.BaseCampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.exception.NetException;
import com.mbridge.msdk.foundation.same.net.utils.NetErrorParser;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.tracker.network.Header;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.json.JSONObject;

public abstract class InterstitialResponseHandler extends BaseRequest<JSONObject>{
    /**
     * Selects the parser in onSuccess. As an int field it starts at 0, so campaign parsing is the
     * default until setMode changes it.
     */
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void parseFrameResponse(List<Header> headers, JSONObject responseJson){
        // Only a status of 1 counts as success. Any other value is passed to onRequestFailed as
        // the result code, including the 0 that optInt returns when the field is absent.
        int status = responseJson.optInt(UnityPlayerActivity.adjustValue(""));
        if(1 == status){
            // The request time is computed before parsing, so it measures up to receipt of the
            // response and not the parse itself.
            calcRequestTime(System.currentTimeMillis());
            BaseCampaignUnit campaignUnit;
            String version = responseJson.optString(UnityPlayerActivity.adjustValue(""));
            // The version field selects the parser: a match uses the V5 parser, and anything else,
            // including a missing field, uses the older one.
            if (UnityPlayerActivity.adjustValue("").equals(version)) {
                String data = UnityPlayerActivity.adjustValue("");
                campaignUnit = BaseCampaignUnit.parseV5CampaignUnit(responseJson.optJSONObject(data));
            } else {
                String data = UnityPlayerActivity.adjustValue("");
                campaignUnit = BaseCampaignUnit.parseCampaignUnit(responseJson.optJSONObject(data));
            }
            // An empty frame list is a failure even with status 1; for example, a response with
            // status 1 and zero frames ends in onRequestFailed(1, msg).
            if(campaignUnit != null && campaignUnit.getListFrames() != null && campaignUnit.getListFrames().size() > 0){
                List<Frame> frames = campaignUnit.getListFrames();
                onFramesLoaded(frames);
                // The frame count is recorded only after the subclass has been handed the list.
                saveRequestTime(frames.size());
            }else{
                String msg = null;
                // The failure message prefers the unit's own msg and falls back to a top-level
                // response field when that is null or empty.
                if (campaignUnit != null) {
                    msg = campaignUnit.getMsg();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = responseJson.optString(UnityPlayerActivity.adjustValue(""));
                }
                onRequestFailed(status, msg);
            }
        }else{
            onRequestFailed(status, responseJson.optString(UnityPlayerActivity.adjustValue("")));
        }
    }

    private void parseCampaignResponse(List<Header> headers, JSONObject responseJson){
        int status = responseJson.optInt(UnityPlayerActivity.adjustValue(""));
        if(1 == status){
            calcRequestTime(System.currentTimeMillis());
            CampaignUnit campaignUnit;
            String version = responseJson.optString(UnityPlayerActivity.adjustValue(""));
            if (UnityPlayerActivity.adjustValue("").equals(version)) {
                String data = UnityPlayerActivity.adjustValue("");
                campaignUnit = BaseCampaignUnit.parseV5CampaignUnit(responseJson.optJSONObject(data));
            } else {
                String data = UnityPlayerActivity.adjustValue("");
                campaignUnit = BaseCampaignUnit.parseCampaignUnit(responseJson.optJSONObject(data));
            }
            // Success here needs at least one ad. The response headers are passed through so the
            // subclass receives them alongside the unit.
            if(campaignUnit != null && campaignUnit.getAds() != null && campaignUnit.getAds().size() > 0){
                onCampaignLoaded(headers, campaignUnit);
                saveRequestTime(campaignUnit.getAds().size());
            }else{
                String msg = null;
                if (campaignUnit != null) {
                    msg = campaignUnit.getMsg();
                }
                if (TextUtils.isEmpty(msg)) {
                    msg = responseJson.optString(UnityPlayerActivity.adjustValue(""));
                }
                onRequestFailed(status, msg);
            }
        }else{
            onRequestFailed(status, responseJson.optString(UnityPlayerActivity.adjustValue("")));
        }
    }
    public abstract void onRequestFailed(int resultCode, String msg);
    public abstract void onFramesLoaded(List<Frame> frameList);
    public abstract void onCampaignLoaded(List<Header> headers, CampaignUnit campaignUnit);
    @Override
    public void onError(NetException networkError) {
        // Transport errors use the exception's own code, so result codes reaching onRequestFailed
        // come from two sources: the server status or the NetException.
        int errCode = networkError.errorCode;
        String erroMsg = NetErrorParser.parse(networkError);
        onRequestFailed(errCode, erroMsg);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onSuccess(NetResult<JSONObject> result) {
        super.onSuccess(result);
        // A null result, a null networkResponse, or a mode other than 0 or 1 ends here with no
        // callback at all.
        if(result != null){
            if(result.networkResponse != null){
                // mode 0 parses campaign ads, mode 1 parses frames
                if(mode == 0){
                    parseCampaignResponse(result.networkResponse.headers, result.data);
                }else if(mode == 1){
                    parseFrameResponse(result.networkResponse.headers, result.data);
                }
            }
        }

    }
}
