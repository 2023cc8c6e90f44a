/*
 * Results of a banner request: BannerLoadManager calls onLoadFailed on failure, and on success
 * calls onCampaignLoadSuccess and then onResourceLoadSuccess.
 */
package com.mbridge.msdk.mbbanner.common.listener;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.SdkError;

public interface BannerLoadListener {
    void onCampaignLoadSuccess(String requestId, CampaignUnit unit, boolean cached);

    void onLoadFailed(SdkError error);

    void onResourceLoadSuccess(String requestId, int bidType, boolean cached);

    void onResourceLoadFailed(SdkError error);
}
