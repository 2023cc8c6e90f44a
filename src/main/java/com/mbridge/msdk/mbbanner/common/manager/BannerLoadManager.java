/*
 * Keeps one Slot per placement and unit pair in a concurrent map, holding the latest load params,
 * the load listener and at most one pending refresh timer. Callers register or dispatch with
 * params and a listener, and a load builds a banner request from the slot and answers through the
 * slot's current listener. Timers are posted on a Handler on the main looper, so every delayed
 * load runs on the main thread. Refresh and resume arm a timer, while pause, stop and placement
 * removal cancel it. A timer that has fired does not re-arm itself; the next refresh waits for
 * another call to refresh or resume.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.error.SdkError;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.foundation.same.net.wrapper.RequestParams;
import com.mbridge.msdk.mbbanner.common.data.BannerLoadParams;
import com.mbridge.msdk.mbbanner.common.listener.BannerLoadListener;
import com.mbridge.msdk.mbbanner.common.request.BannerExtraParams;
import com.mbridge.msdk.mbbanner.common.response.BannerResponseHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads banners and runs their refresh timers, one slot per placement and unit.
 * Actions of dispatch: 1 load, 2 pause, 3 resume, 4 stop.
 */
public class BannerLoadManager {
    /**
     * Double-checked singleton: volatile makes the instance written inside the lock visible to
     * threads that skip the lock.
     */
    private static volatile BannerLoadManager instance;
    /**
     * Bound to the main looper, so every delayed load runs on the main thread, whichever thread
     * posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by placementId + "_" + unitId; for example, placement "p1" and unit "u9" map to
     * "p1_u9".
     */
    private final Map<String, Slot> slots = new ConcurrentHashMap<>();

    /**
     * Per-banner state: timer is non-null exactly while a delayed load is posted and has not yet
     * started or been cancelled.
     */
    private static class Slot {
        String unitId;
        String placementId;
        BannerLoadParams params;
        BannerLoadListener listener;
        Runnable timer;
    }

    public static BannerLoadManager getInstance() {
        if (instance == null) {
            synchronized (BannerLoadManager.class) {
                if (instance == null) {
                    instance = new BannerLoadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finds or creates the slot; a null params or listener never clears what an earlier call
     * stored, so a dispatch with nulls keeps the banner's setup.
     */
    private Slot slot(String unitId, String placementId, BannerLoadParams params, BannerLoadListener listener) {
        String key = placementId + "_" + unitId;
        Slot slot = slots.get(key);
        if (slot == null) {
            slot = new Slot();
            slot.unitId = unitId;
            slot.placementId = placementId;
            slots.put(key, slot);
        }
        if (params != null) {
            slot.params = params;
        }
        if (listener != null) {
            slot.listener = listener;
        }
        return slot;
    }

    public void register(String unitId, String placementId, BannerLoadParams params, BannerLoadListener listener) {
        slot(unitId, placementId, params, listener);
    }

    /**
     * Looks the slot up before acting, so resume can tell a removed slot from one that still
     * exists; unknown actions are ignored.
     */
    public void dispatch(int action, String unitId, String placementId, BannerLoadParams params, BannerLoadListener listener) {
        Slot slot = slots.get(placementId + "_" + unitId);
        switch (action) {
            case 1:
                // Loads at once, creating the slot if needed; this neither cancels nor arms a
                // timer.
                load(slot(unitId, placementId, params, listener));
                break;
            case 3:
                // a placement removed while hidden comes back with its params and listener
                if (slot == null && params != null && listener != null) {
                    slot = slot(unitId, placementId, params, listener);
                }
                // Arms only when no timer is pending, so repeated resumes never post two delayed
                // loads for the same slot.
                if (slot != null && slot.timer == null) {
                    schedule(slot);
                }
                break;
            // Pause and stop behave the same here: the timer is dropped but the slot, params and
            // listener stay, so a later resume can re-arm it.
            case 2:
            case 4:
                cancel(slot);
                break;
            default:
                break;
        }
    }

    /** Loads the next banner once the slot's refresh interval has passed; no interval, no refresh. */
    public void refresh(String unitId, String placementId, BannerLoadParams params, BannerLoadListener listener) {
        Slot slot = slot(unitId, placementId, params, listener);
        // Cancelling before scheduling means repeated refresh calls leave exactly one pending
        // load, counted from the latest call.
        cancel(slot);
        schedule(slot);
    }

    public void removePlacement(String placementId) {
        Iterator<Slot> it = slots.values().iterator();
        while (it.hasNext()) {
            Slot slot = it.next();
            if (TextUtils.equals(slot.placementId, placementId)) {
                // Cancelled before removal, because the posted runnable holds the slot and would
                // otherwise still load a banner for the removed placement.
                cancel(slot);
                it.remove();
            }
        }
    }

    /** Drops pending work once no banner is left; banners still registered keep running. */
    public void release() {
        // Clears every posted message only when no slot remains; while any slot is registered,
        // nothing is removed.
        if (slots.isEmpty()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void schedule(final Slot slot) {
        // An interval of 0 or less, or missing params, arms nothing; an interval of 30000 posts
        // one load 30 s from now.
        if (slot.params == null || slot.params.getInterval() <= 0) {
            return;
        }
        slot.timer = new Runnable() {
            @Override
            public void run() {
                // Cleared before loading, so a resume or refresh that comes during or after this
                // load can arm a new timer.
                slot.timer = null;
                load(slot);
            }
        };
        handler.postDelayed(slot.timer, slot.params.getInterval());
    }

    private void cancel(Slot slot) {
        if (slot != null && slot.timer != null) {
            handler.removeCallbacks(slot.timer);
            slot.timer = null;
        }
    }

    private void load(final Slot slot) {
        // Params are read when the load runs, so a timer fires with whatever params were stored
        // last, not the ones present when it was armed.
        final BannerLoadParams params = slot.params;
        if (params == null) {
            return;
        }
        // The same request id goes into the request and into any failure's trace id; it stays the
        // same across refreshes until new params replace it.
        final String requestId = params.getRequestId();
        Context context = ControllerManager.getInstance().getContext();
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("unit_id", slot.unitId);
        requestParams.putParam("placement_id", slot.placementId);
        requestParams.putParam("ad_size", params.getSize());
        requestParams.putParam("req_id", requestId);
        // The token is sent only when non-empty, and the same test later marks the resource as bid
        // type 1 instead of 0.
        if (!TextUtils.isEmpty(params.getBidToken())) {
            requestParams.putParam("token", params.getBidToken());
        }
        BannerResponseHandler responseHandler = new BannerResponseHandler() {
            @Override
            public void onRequestFailed(int resultCode, String msg) {
                SdkError error = new SdkError(resultCode, msg);
                error.setTraceId(requestId);
                // The listener is read when the answer arrives, so a listener registered after the
                // request started still receives it; with no listener the result is dropped.
                if (slot.listener != null) {
                    slot.listener.onLoadFailed(error);
                }
            }

            @Override
            public void onCampaignLoaded(CampaignUnit campaignUnit) {
                BannerLoadListener listener = slot.listener;
                if (listener != null) {
                    boolean bid = !TextUtils.isEmpty(params.getBidToken());
                    // Both success callbacks fire back to back with cached set to false, the
                    // campaign first and then the resource.
                    listener.onCampaignLoadSuccess(requestId, campaignUnit, false);
                    // the creative is an HTML page or URL that the show manager loads itself
                    listener.onResourceLoadSuccess(requestId, bid ? 1 : 0, false);
                }
            }
        };
        responseHandler.setBidToken(params.getBidToken());
        responseHandler.setUnitId(slot.unitId);
        responseHandler.setPlacementId(slot.placementId);
        // The request goes to the primary host from NetConfigManager under the path /banner, and
        // the answer comes back through the handler built above.
        new BannerExtraParams(context).get(1, NetConfigManager.getInstance().primaryHost + "/banner", requestParams, responseHandler, "banner", 30000L);
    }
}
