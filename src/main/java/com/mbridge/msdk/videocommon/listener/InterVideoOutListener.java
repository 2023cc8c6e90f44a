/*
 * Three load callbacks, each given the MBridgeIds of the load: one for a successful load, one for
 * a loaded video, and one with an error message for a failure.
 */
package com.mbridge.msdk.videocommon.listener;

import com.mbridge.msdk.out.MBridgeIds;

/** The game's reward/interstitial video load callbacks. */
public interface InterVideoOutListener {
    void onLoadSuccess(MBridgeIds ids);

    void onVideoLoadSuccess(MBridgeIds ids);

    void onVideoLoadFail(MBridgeIds ids, String errorMsg);
}
