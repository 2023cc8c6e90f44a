/*
 * Two header flags: getState is 1 once a remote config is stored under any key, and getExtraState
 * passes on the host's launch state unchanged.
 */
package com.ralnevan.insight.entity;

import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.runtime.RemoteConfig;

/** State behind a report's header: whether the remote config is in, and the host's launch state. */
public final class Header {
    public static int getState() {
        return RemoteConfig.isConfigLoaded() ? 1 : 0;
    }

    public static int getExtraState() {
        return ApmInsight.getLaunchState();
    }
}
