/*
 * Shared, mutable state of one reward screen, read and written by the end cards and views. The ad
 * and slot are fixed at construction. The hosts, tags and flags are plain public fields set by
 * whoever builds the screen, and the two atomic flags may cross threads. Countdown posts its tick
 * to the main thread, and restarting it replaces any pending tick.
 */
package com.bytedance.sdk.openadsdk.component.reward.rewardstate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardView;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import java.util.concurrent.atomic.AtomicBoolean;

/** State of one reward screen: its ad and slot, where templates are shown, play state, end card and countdown. */
public class RewardContext {
    public final AdInfo adInfo;
    public final String slotId;
    /** Where the ad's template is shown, and where the default one is when the template cannot be. */
    public Context primaryHost;
    public Context fallbackHost;
    public String launchTag;
    public boolean reverseLandscape;
    public boolean restoredFlag;
    public boolean extraFlag;
    public final PlayState playState = new PlayState();
    public Countdown countdown;
    public EndCardView endCardView;
    /**
     * Atomic so a write on one thread is seen by reads on another; EndCardBase.switchEndCard
     * writes it on every switch.
     */
    public final AtomicBoolean endCardShown = new AtomicBoolean(false);
    public final AtomicBoolean fallbackTriggered = new AtomicBoolean(false);

    public RewardContext(AdInfo adInfo, String slotId) {
        this.adInfo = adInfo;
        this.slotId = slotId;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    /** Whether the video was played, and where it was. */
    public static class PlayState {
        private boolean flag;
        private long time;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }

    /** Runs the tick when the given time has passed (on the main thread). */
    public static class Countdown {
        /**
         * Bound to the main looper, so the tick runs on the main thread no matter which thread
         * starts the countdown.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick;

        public Countdown(Runnable tick) {
            this.tick = tick;
        }

        public void startCountdown(long millis) {
            // Removing the pending tick first makes each call restart the wait. For example,
            // startCountdown(5000) followed one second later by startCountdown(2000) runs the tick
            // once, about 3000 ms after the first call.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, millis);
        }
    }
}
