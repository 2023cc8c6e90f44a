/*
 * Builds and sends one bid request for an ad unit, then passes the result to a BidListennning
 * listener. Callers construct it with placement, unit and extra parameters, apply the setters,
 * then call requestBid. The setters only store fields, so their values are used by the next
 * request. requestBid collects app, device and unit values into RequestParams, adds the fields
 * that adType selects, and hands everything to a BidRequestExecutor along with an anonymous
 * BidResponseListener. The requesting flag is shared by requestBid and that listener's callbacks,
 * so each instance allows one request in flight at a time.
 */
package com.mbridge.msdk.mbbid.common.middle;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.buffer.AdCacheManager;
import com.mbridge.msdk.foundation.same.net.BaseRequest;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestExecutor;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.mbbanner.common.util.BannerUtils;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;
import com.mbridge.msdk.mbbid.common.net.BidRequestExecutor;
import com.mbridge.msdk.mbbid.common.report.BidReporter;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.util.BuildTypeFlags;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class BidLoader {

    private String unitId;
    private String placementId;
    private String extraParam;

    /**
     * Blocks overlapping requests on this instance. It is set before validation starts and cleared
     * by each early exit, by both response callbacks and by the catch-all handler.
     */
    private boolean requesting = false;

    private BidListennning listener;
    /**
     * Holds the most recent successful response. It is overwritten on each success and left as it
     * was on failure.
     */
    private BidResponsedEx bidResponse;

    /**
     * Chooses which extra parameters requestBid adds. Types 296, 297 and 298 each need positive
     * primaryId and secondaryId, and any other value sends an impression-mode parameter instead.
     */
    private int adType = 0;
    /**
     * Both ids default to 0, so for ad types 296 to 298 the request fails unless setPrimaryId and
     * setSecondaryId were first called with positive values.
     */
    private long primaryId = 0;
    private long secondaryId = 0;
    /**
     * Only read for ad type 297, where it is sent with baseSdkType appended.
     */
    private int extraValue;

    /**
     * Chooses which of two values is sent for one request parameter.
     */
    private boolean sendFlag;
    private Context context;


    public BidLoader(String placementId, String unitId, String extraParam) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.extraParam = extraParam;
        // The context is taken from the shared controller only here. If it is null at
        // construction, every later requestBid fails without sending anything.
        context = ControllerManager.getInstance().getContext();
    }


    /**
     * Both notify helpers drop the result silently when no listener is set, so setListener must be
     * called before requestBid for the caller to see outcomes.
     */
    private void notifySuccess(BidResponsed bidResponsed) {
        if (listener != null) {
            listener.onSuccessed(bidResponsed);
        }
    }

    private void notifyFailure(String error) {
        if (listener != null) {
            listener.onFailed(error);
        }
    }

    /**
     * 设置广告类型
     *
     * @param adType
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * @param primaryId
     */
    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    /**
     * 监听信息
     *
     * @param listener
     */
    public void setListener(BidListennning listener) {
        this.listener = listener;
    }


    /**
     * 请求一个bid
     *
     * @param impressionModel
     */
    public void requestBid(boolean impressionModel) {
        // Used both as a fallback placement id and as a suffix that turns int values into String
        // parameters below.
        String baseSdkType = UnityPlayerActivity.adjustValue("");
        RequestExecutor requestExecutor = null;
        RequestParams requestParams = null;
        try {
            //来个小锁，锁住防止同时发起两个请求
            if (requesting) {
                // Rejects a second call while one is pending and leaves the flag unchanged,
                // because the request in flight still owns it.
                notifyFailure(UnityPlayerActivity.adjustValue(""));
                return;
            }
            requesting = true;
            if (context == null) {
                requesting = false;
                notifyFailure(UnityPlayerActivity.adjustValue(""));
                return;
            }
            requestExecutor = new BidRequestExecutor(context);
            //配置参数列表
            requestParams = new RequestParams();


            String appId = ControllerManager.getInstance().getAppId();
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), appId);
            String appKey = ControllerManager.getInstance().getAppKey();
            // The signature is the MD5 of appId and appKey joined in that order with no separator.
            String signMd5 = SameMD5.getMD5(appId + appKey);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), signMd5);
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), unitId);
            // An empty or null placement id is replaced by baseSdkType. The field itself is
            // overwritten, so the substitute also applies to later requests and to the response
            // listener.
            if (TextUtils.isEmpty(placementId)) {
                placementId = baseSdkType;
            }
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), placementId);
            // This parameter is sent only in builds where BuildTypeFlags.isTypeTwo() holds.
            if (BuildTypeFlags.isTypeTwo()) {
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), BidParamProvider.getBidKey());
            }
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), extraParam);
            requestParams.putParam(RequestParams.KEY_SDK_INFO, DeviceUtil.getSdkInfo(context, unitId));

            requestParams.putParam(RequestParams.KEY_NETWORK_INFO, AdCacheManager.toJson(unitId, baseSdkType));
            requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                    sendFlag ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
            // Appending baseSdkType converts the orientation value into a String parameter.
            requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                    DeviceUtil.getOrientation(context) + baseSdkType);
            if (adType == 296) {
                // The ids are checked only inside the ad-type branches, after the common
                // parameters are built, so failing here throws that work away.
                if (primaryId <= 0 || secondaryId <= 0) {
                    requesting = false;
                    notifyFailure(UnityPlayerActivity.adjustValue(""));
                    return;
                }
                // The two ids are joined as decimal strings with secondaryId first and no
                // separator. For example, secondaryId 320 and primaryId 50 give "32050".
                requestParams.putParam(UnityPlayerActivity.adjustValue(""), String.valueOf(secondaryId) + String.valueOf(primaryId));
                try {
                    // 反射调用BannerUtils获取附加参数
                    final Method method = BannerUtils.class.getMethod(UnityPlayerActivity.adjustValue(""), String.class);
                    final Object res = method.invoke(null, unitId);
                    if (res instanceof String) {
                        requestParams.putParam(UnityPlayerActivity.adjustValue(""), method.invoke(null, unitId).toString());
                    }
                } catch (Exception ex) {
                    requesting = false;
                    notifyFailure(UnityPlayerActivity.adjustValue(""));
                    return;
                }
            } else if (adType == 297) {
                if (primaryId <= 0 || secondaryId <= 0) {
                    requesting = false;
                    notifyFailure(UnityPlayerActivity.adjustValue(""));
                    return;
                }
                requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                        String.valueOf(secondaryId) + String.valueOf(primaryId));
                // Appending baseSdkType turns extraValue into a String. If setExtraValue was never
                // called, 0 followed by baseSdkType is sent.
                requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                        String.valueOf(extraValue) + baseSdkType);
            } else if (adType == 298) {
                if (primaryId <= 0 || secondaryId <= 0) {
                    requesting = false;
                    notifyFailure(UnityPlayerActivity.adjustValue(""));
                    return;
                }
                requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                        String.valueOf(secondaryId) + String.valueOf(primaryId));
            } else {
                // Ad types other than 296 to 298 need no ids and send one of two values, chosen by
                // impressionModel.
                requestParams.putParam(UnityPlayerActivity.adjustValue(""),
                        impressionModel ? UnityPlayerActivity.adjustValue("") : UnityPlayerActivity.adjustValue(""));
            }
            // The callbacks below capture this device-id hash, so both report paths carry the same
            // value that was sent in the request.
            String deviceMd5 = SameMD5.getMD5(DeviceUtil.getDeviceId());
            requestParams.putParam(UnityPlayerActivity.adjustValue(""), deviceMd5);

            // Each callback clears requesting before reporting and notifying, so the listener can
            // start a new request from inside its own callback.
            BaseRequest<JSONObject> jsonObjectBaseRequest = new BidResponseListener(placementId, unitId) {
                @Override
                public void onFailure(int code, String errorMessage) {
                    requesting = false;
                    BidReporter.reportBidRequest(context, unitId, errorMessage, deviceMd5);
                    notifyFailure(errorMessage);
                }

                @Override
                public void onSuccess(BidResponsedEx bidResponsedEx) {
                    requesting = false;
                    bidResponse = bidResponsedEx;

                    BidReporter.reportBidResult(context, unitId, bidResponsedEx.getBidId(), deviceMd5, bidResponsedEx.getBidToken());
                    notifySuccess(bidResponsedEx);

                }
            };
            jsonObjectBaseRequest.setUnitId(unitId);
            jsonObjectBaseRequest.setPlacementId(placementId);

            // Dispatches the request to the bid URL from NetConfigManager. The outcome arrives
            // through the listener above, not as a return value.
            requestExecutor.get(1, NetConfigManager.getInstance().getBidUrl(false, baseSdkType), requestParams, jsonObjectBaseRequest, UnityPlayerActivity.adjustValue(""), 30000L);
        } catch (Throwable e) {
            requesting = false;
            notifyFailure(e.getMessage());
        }
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public void setSecondaryId(long secondaryId) {
        this.secondaryId = secondaryId;
    }



    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }
}
