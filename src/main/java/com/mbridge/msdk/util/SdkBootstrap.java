/*
 * When a stored configuration flag is on, initialize sets up a Play services availability helper
 * and then probes four candidate classes by reflection, recording the numbers of the ones it can
 * construct in loadedIds. Both steps use the context held by ControllerManager.
 */
package com.mbridge.msdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.tools.ConfigStore;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;

import app.playservices.PlayServicesAvailability;

public class SdkBootstrap {
    public static String loadedIds = "";
    /**
     * Set false when the Play services step throws or when no candidate can be constructed; set
     * true only once the probe yields a non-empty id list.
     */
    private static boolean initialized;

    public static void initialize() {
        String TAG = UnityPlayerActivity.adjustValue("");
        if (!isEnabled())
            return;

        // Any Throwable from the Play services calls ends initialization before the class probe
        // runs.
        try {
            PlayServicesAvailability.getInstance().initialize(ControllerManager.getInstance().getContext());
            PlayServicesAvailability.getInstance().checkAvailability(ControllerManager.getInstance().getContext(), 11925000);
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
            initialized = false;
            return;
        }

        try {
            String config = collectLoadedIds();
            initialized = !TextUtils.isEmpty(config);
            // An empty probe result leaves loadedIds as it was.
            if (!initialized)
                return;
            loadedIds = config;
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }
    }

    private static String collectLoadedIds() {
        String TAG = UnityPlayerActivity.adjustValue("");
        ArrayList<Pair<Integer, String>> candidates = new ArrayList<Pair<Integer, String>>();
        candidates.add(Pair.create(1, UnityPlayerActivity.adjustValue("")));
        candidates.add(Pair.create(2, UnityPlayerActivity.adjustValue("")));
        candidates.add(Pair.create(3, UnityPlayerActivity.adjustValue("")));
        candidates.add(Pair.create(4, UnityPlayerActivity.adjustValue("")));

        try {
            StringBuilder result = new StringBuilder();
            ClassLoader cl = ControllerManager.getInstance().getContext().getClassLoader();
            for (Pair<Integer, String> item : candidates) {
                // Each candidate is loaded through the context's class loader and built with its
                // Context constructor; a failure is logged and skipped so later candidates still
                // run. If only candidates 1 and 3 succeed, the result is 1, the separator, then 3.
                try {
                    Class<?> cls = cl.loadClass(item.second);
                    Object instance = cls.getConstructor(Context.class).newInstance(ControllerManager.getInstance().getContext());
                    String name = instance.getClass().getName();
                    if (!TextUtils.isEmpty(name)) {
                        if (result.length() > 0)
                            result.append(UnityPlayerActivity.adjustValue(""));
                        result.append(item.first);
                    }
                } catch (Throwable t) {
                    LogUtil.e(TAG, t.getMessage());
                }
            }
            return result.toString();
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
            return UnityPlayerActivity.adjustValue("");
        }
    }

    public static boolean isEnabled() {
        return ConfigStore.getInstance()
                .getBoolean(UnityPlayerActivity.adjustValue(""), false);
    }
}
