/*
 * A callback that receives a recreated screen's saved-state Bundle.
 */
package com.bytedance.sdk.openadsdk.core.state.callback;

import android.os.Bundle;

/** Gets the saved state of a recreated screen. */
public interface BundleCallback {
    void onBundle(Bundle savedInstanceState);
}
