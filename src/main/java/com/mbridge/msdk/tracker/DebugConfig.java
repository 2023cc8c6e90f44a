package com.mbridge.msdk.tracker;

import com.mbridge.msdk.MBridgeConstans;

/** The tracker's debug switch, read under three names; all follow the SDK's debug switch. */
final class DebugConfig {
    static final boolean enabled = MBridgeConstans.DEBUG;
    static final boolean DEBUG = enabled;
    static final boolean debug = enabled;

    private DebugConfig() {
    }
}
