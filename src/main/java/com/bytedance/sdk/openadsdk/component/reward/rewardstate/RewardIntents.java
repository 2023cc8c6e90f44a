/*
 * Carries a reward ad's model from the launching code into the reward screen and keeps that
 * screen's state across recreation. fillLaunchIntent either writes the model as JSON into the
 * intent (multi-process mode) or parks it in the process-wide GlobalAdHolder. obtainModel reverses
 * that choice, then prefers a live instance from modelCache, found through the hash that
 * saveToBundle stored. restoreState reads intent extras first and bundle values second, so saved
 * values win where both exist.
 */
package com.bytedance.sdk.openadsdk.component.reward.rewardstate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.GlobalAdHolder;
import com.bytedance.sdk.openadsdk.core.model.AdData;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.AdInteractionData;
import com.bytedance.sdk.openadsdk.core.state.callback.BundleCallback;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessFlags;
import com.safedk.android.internal.partials.PangleNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RewardIntents {
    /**
     * Models are held weakly and keyed by hashCode; saveToBundle fills this and obtainModel reads
     * it. Entries are never removed here, and an entry whose model was collected just yields null.
     */
    private static final SparseArray<WeakReference<AdInfo>> modelCache = new SparseArray<>();

    public static AdInfo obtainModel(Intent intent, Bundle savedInstanceState,
            BundleCallback bundleCallback) {
        AdInfo adInfo = null;
        String errorMessage = UnityPlayerActivity.adjustValue("");
        // Separate processes cannot share the holder, so the model is rebuilt from the JSON extra
        // written by fillLaunchIntent; a missing extra or a parse error leaves adInfo null.
        if (MultiProcessFlags.isMultiProcess()) {
            try {
                if (intent != null) {
                    String adJson = intent.getStringExtra(UnityPlayerActivity.adjustValue(""));
                    if (adJson != null) {
                        adInfo = new AdInteractionData(AdData.fromJson(PangleNetworkBridge.jsonObjectInit(adJson)));
                    }
                }
            } catch (Exception e) {
                Logger.logError("", errorMessage, e);
            }
        } else {
            // The holder is cleared after reading, so a later launch cannot pick up this model;
            // the callback gets the saved bundle, which may be null, before that clear.
            AdData global = GlobalAdHolder.getInstance().getAdData();
            if (global != null) {
                adInfo = new AdInteractionData(global);
            }
            if (bundleCallback != null) {
                bundleCallback.onBundle(savedInstanceState);
            }
            GlobalAdHolder.getInstance().clear();
        }
        // After recreation, the cached instance recorded by saveToBundle replaces the freshly
        // built one, so state held on the live object survives; a wrong type or other error is
        // only logged and the earlier model is kept.
        if (savedInstanceState != null) {
            try {
                WeakReference<?> weakReference = modelCache.get(savedInstanceState.getInt(UnityPlayerActivity.adjustValue("")));
                Object cached = weakReference != null ? weakReference.get() : null;
                if (cached != null) {
                    adInfo = (AdInfo) cached;
                }
            } catch (Throwable th) {
                Logger.logError("", errorMessage, th);
            }
        }
        if (adInfo != null) {
            // Only a non-null result is marked, using its own tag.
            adInfo.mark(adInfo.getTag(), 7);
        }
        return adInfo;
    }

    public static void fillLaunchIntent(Intent intent, Activity context,
            boolean screen, AdData model, String str) {
        int rotation;
        // Without an activity, the new-task flag is needed to start from a non-activity context,
        // and rotation falls back to 0 as it does when reading the display fails.
        if (context == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            rotation = 0;
        } else {
            try {
                rotation = context.getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception e) {
                Logger.logError(UnityPlayerActivity.adjustValue(""), "", e);
                rotation = 0;
            }
        }
        intent.putExtra(UnityPlayerActivity.adjustValue(""), rotation);
        intent.putExtra(UnityPlayerActivity.adjustValue(""), screen);
        // If toJson returns null, only rotation and screen are written, so obtainModel finds no
        // model in this mode unless a cached one exists.
        if (MultiProcessFlags.isMultiProcess()) {
            JSONObject json = model.toJson();
            if (json == null) {
                return;
            }
            intent.putExtra(UnityPlayerActivity.adjustValue(""), json.toString());
            intent.putExtra(UnityPlayerActivity.adjustValue(""), str);
            return;
        }
        // Clearing first drops any model left by an earlier launch; str is not stored on this
        // path.
        GlobalAdHolder.getInstance().clear();
        GlobalAdHolder.getInstance().setAdData(model);
    }

    public static void restoreFromIntent(Intent intent, RewardContext context) {
        if (intent == null) {
            return;
        }
        context.playState.setFlag(intent.getBooleanExtra(UnityPlayerActivity.adjustValue(""), false));
        context.launchTag = intent.getStringExtra(UnityPlayerActivity.adjustValue(""));
        // Only an int extra equal to 3 sets reverseLandscape; a missing extra reads as 0 and
        // clears it.
        context.reverseLandscape =
                intent.getIntExtra(UnityPlayerActivity.adjustValue(""), 0) == 3;
    }

    public static void restoreFromBundle(Bundle bundle, RewardContext context) {
        if (bundle == null) {
            return;
        }
        context.launchTag = bundle.getString(UnityPlayerActivity.adjustValue(""));
        context.playState.setFlag(bundle.getBoolean(UnityPlayerActivity.adjustValue(""), false));
        context.restoredFlag = bundle.getBoolean(UnityPlayerActivity.adjustValue(""));
        // A missing or zero saved time is skipped, so the play state keeps its current time.
        if (bundle.getLong(UnityPlayerActivity.adjustValue("")) > 0) {
            context.playState.setTime(
                    bundle.getLong(UnityPlayerActivity.adjustValue(""), 0L));
        }
        context.setExtraFlag(
                bundle.getBoolean(UnityPlayerActivity.adjustValue("")));
    }

    public static void restoreState(RewardContext context, Intent intent, Bundle bundle) {
        // Order matters: for the launch tag and play flag the bundle's values overwrite the
        // intent's.
        restoreFromIntent(intent, context);
        restoreFromBundle(bundle, context);
    }

    public static void saveToBundle(RewardContext context, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            // If adInfo is null, hashCode throws before anything is written and the error is only
            // logged.
            AdInfo adInfo = context.adInfo;
            // Two models with the same hash share one slot, and the later one replaces the
            // earlier.
            modelCache.append(adInfo.hashCode(), new WeakReference<AdInfo>(adInfo));
            bundle.putInt(UnityPlayerActivity.adjustValue(""), adInfo.hashCode());
            bundle.putString(UnityPlayerActivity.adjustValue(""), context.launchTag);
            bundle.putBoolean(UnityPlayerActivity.adjustValue(""), context.playState.getFlag());
            bundle.putLong(UnityPlayerActivity.adjustValue(""), context.playState.getTime());
            bundle.putBoolean(UnityPlayerActivity.adjustValue(""), context.restoredFlag);
            bundle.putBoolean(UnityPlayerActivity.adjustValue(""), context.extraFlag);
        } catch (Throwable th) {
            Logger.logError(UnityPlayerActivity.adjustValue(""), "", th);
        }
    }

}
