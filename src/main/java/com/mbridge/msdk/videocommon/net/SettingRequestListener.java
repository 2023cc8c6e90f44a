/*
 * VideoSettingRequest calls exactly one of these per unit request, after clearing that unit's
 * pending entry.
 */
package com.mbridge.msdk.videocommon.net;

/** Told how a unit's setting request went. */
public interface SettingRequestListener {
    void onSuccess(String unitId);

    void onFailed(String unitId, String msg);
}
