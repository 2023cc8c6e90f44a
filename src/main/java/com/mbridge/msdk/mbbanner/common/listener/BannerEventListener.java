/*
 * Callbacks from the show side; BannerShowManager calls onLoadSuccess, onShowFailed, onClick,
 * onLogImpression and onLeaveApp as the banner renders and is used.
 */
package com.mbridge.msdk.mbbanner.common.listener;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.error.SdkError;

import java.util.List;

public interface BannerEventListener {
    void onLoadSuccess(List<CampaignEx> list);

    void onShowFailed(SdkError error);

    void onShowFullScreen();

    void onCloseBanner();

    void onClick();

    void onCloseFullScreen();

    void onLogImpression(CampaignEx campaign);

    void onLeaveApp();
}
