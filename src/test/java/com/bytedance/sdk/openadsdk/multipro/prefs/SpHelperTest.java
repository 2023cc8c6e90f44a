/*
 * Checks that a value written through SpHelper under a preferences file and key, and then removed,
 * is no longer returned by a later read, so no cached copy may outlive the removal.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRemovedRemoteKeyIsNotReadBackFromTheCache() {
        SpHelper.putValue(context, "remote_f", "k", "v");
        SpHelper.remove(context, "remote_f", "k");
        assertNotEquals("v", SpHelper.getString(context, "remote_f", "k", ""));
    }
}
