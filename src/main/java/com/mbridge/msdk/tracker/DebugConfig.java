/*
 * Holds one flag copied from the SDK's debug constant; the private constructor stops any
 * instances.
 */
package com.mbridge.msdk.tracker;

import com.mbridge.msdk.MBridgeConstans;

/** The tracker's debug switch; it follows the SDK's debug switch. */
final class DebugConfig {
    static final boolean enabled = MBridgeConstans.DEBUG;

    private DebugConfig() {
    }
}
