/*
 * The banner layout the app embeds: after init it owns one BannerController and passes settings,
 * loads, pause, resume and release on to it. Every public call made before init or after release
 * does nothing, since each checks the controller first. Window focus, window visibility and layout
 * changes from the framework are also passed on, so the controller can track on-screen state.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mbridge.msdk.mbbanner.common.report.BannerReportUtil;
import com.mbridge.msdk.mbbanner.controll.BannerController;

/** The banner the game puts on screen; it hands its life cycle to a BannerController. */
public class MBBannerView extends FrameLayout {
    private BannerController controller;

    public MBBannerView(Context context) {
        super(context);
    }

    public MBBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        // The controller must exist before any other call has an effect, so the listener and
        // settings are applied after this.
        controller = new BannerController(this, size, unitId, placementId);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        if (controller != null) {
            controller.setAdListener(listener);
        }
    }

    public void setBannerSize(BannerSize size) {
        if (controller != null) {
            controller.setBannerSize(size);
        }
    }

    public void setAllowAutoRefresh(boolean allow) {
        if (controller != null) {
            controller.setAutoRefresh(allow);
        }
    }

    public void setRefreshTime(int seconds) {
        if (controller != null) {
            controller.setRefreshInterval(seconds);
        }
    }

    public void load() {
        loadFromBid("");
    }

    public void loadFromBid(String bidToken) {
        if (controller != null) {
            // Every load, with or without a bid token, gets a fresh request id from
            // createRequestId, so each load has its own id.
            controller.loadAd(bidToken, BannerReportUtil.createRequestId(""));
        }
    }

    public String getRequestId() {
        return controller != null ? controller.getRequestId() : "";
    }

    public void onPause() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void onResume() {
        if (controller != null) {
            controller.resume();
        }
    }

    public void release() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
        // The controller is destroyed and dropped first, and then every remaining child view is
        // removed.
        removeAllViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (controller != null) {
            controller.setWindowFocus(hasWindowFocus);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (controller != null) {
            // Only VISIBLE counts as visible; INVISIBLE and GONE both pass false.
            controller.setVisible(visibility == VISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (controller != null) {
            // The bounds are relative to the parent, as onLayout receives them.
            controller.updateBounds(left, top, right, bottom);
        }
    }
}
