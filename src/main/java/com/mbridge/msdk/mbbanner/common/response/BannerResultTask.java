/*
 * Makes the final banner callback on the handler thread after BannerParseTask has parsed the
 * response. With at least one ad it calls onCampaignLoaded and then records state; otherwise it
 * calls onRequestFailed with the best message available.
 */
package com.mbridge.msdk.mbbanner.common.response;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.unity3d.player.UnityPlayerActivity;

class BannerResultTask implements Runnable{
    final BannerParseTask parseTask;
    final CampaignUnit unit;

    BannerResultTask(BannerParseTask parseTask, CampaignUnit unit){
        this.parseTask = parseTask;
        this.unit = unit;
    }
    @Override
    public void run() {
        // A null unit, a null ad list and an empty ad list all count as failure.
        if(unit != null && unit.getAds() != null && unit.getAds().size() > 0){
            parseTask.handler.onCampaignLoaded(unit);
            // saveHbState(1) runs only when the handler holds a non-empty bid token.
            if(!TextUtils.isEmpty(parseTask.handler.getBidToken())){
                parseTask.handler.saveHbState(1);
            }
            parseTask.handler.saveRequestTime(unit.getAds().size());
        }else{
            String msg = null;
            if (unit != null) {
                msg = unit.getMsg();
            }
            if (TextUtils.isEmpty(msg)) {
                msg = parseTask.response.optString(UnityPlayerActivity.adjustValue(""));
            }
            // The result code is the status the parse task was built with, which in the shown flow
            // is always 1, so a failure here carries 1 and not a server error code.
            parseTask.handler.onRequestFailed(parseTask.resultCode, msg);
        }

    }
}
