/*
 * Parses a successful banner response away from the thread that received it. The resulting
 * campaign unit goes to a BannerResultTask, which is posted through ThreadPoolUtil.getHandler() to
 * make the final callback.
 */
package com.mbridge.msdk.mbbanner.common.response;

import com.mbridge.msdk.foundation.entity.BaseCampaignUnit;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.threadpool.ThreadPoolUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

class BannerParseTask implements Runnable{

    /**
     * The fields are final and set once, so the result task can read the response, the handler and
     * the status code from this object after parsing.
     */
    final JSONObject response;
    final BannerResponseHandler handler;
    final String unitType;
    final int resultCode;

    BannerParseTask(BannerResponseHandler handler, String unitType, JSONObject response, int resultCode){
        this.handler = handler;
        this.unitType = unitType;
        this.response = response;
        this.resultCode = resultCode;
    }
    @Override
    public void run() {
        CampaignUnit campaignUnit;
        // unitType holds the response's version field: a match picks the V5 parser and any other
        // value the older one. Both parsers receive the handler's bid token as it stands when this
        // task runs.
        if (UnityPlayerActivity.adjustValue("").equals(unitType)) {
            String data = UnityPlayerActivity.adjustValue("");
            campaignUnit = BaseCampaignUnit.parseV5CampaignUnit(response.optJSONObject(data), handler.getBidToken());
        } else {
            String data = UnityPlayerActivity.adjustValue("");
            campaignUnit = BaseCampaignUnit.parseCampaignUnit(response.optJSONObject(data), handler.getBidToken());
        }
        BannerResultTask task = new BannerResultTask(this, campaignUnit);
        // The result is posted whether parsing produced a unit or null, and the result task
        // decides between success and failure.
        ThreadPoolUtil.getHandler().post(task);
    }
}
