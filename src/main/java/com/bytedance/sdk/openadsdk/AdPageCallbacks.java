/*
 * Declares the two callback contracts Jdh uses to talk to a page's host: one receives the page's
 * ad list with a success flag, the other each video position reached.
 */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.model.QWA;
import java.util.List;

/** Listeners of an ad page's host. */
public class AdPageCallbacks {
    /** Gets the ads the page asked for. */
    public interface AdListCallback {
        void onAdsLoaded(boolean success, List<QWA> ads);
    }

    /** Told each position the ad's video reaches. */
    public interface PositionListener {
        void onPosition(int position);
    }
}
