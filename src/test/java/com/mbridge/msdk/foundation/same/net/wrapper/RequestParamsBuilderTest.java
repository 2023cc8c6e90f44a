/*
 * Checks that addDeviceParams refreshes SdkGlobals.primaryStoredValue from
 * SharedPreferenceManager. The field is cleared first, so reading "stored-1" afterwards proves the
 * call loaded it from the stored preference.
 */
package com.mbridge.msdk.foundation.same.net.wrapper;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.buffer.sharedperference.SharedPreferenceManager;
import com.mbridge.msdk.foundation.same.SdkGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsBuilderTest {
    @Test
    public void deviceParamsPickUpTheStoredIds() {
        SharedPreferenceManager.getInstance().putString("", "stored-1");
        SdkGlobals.primaryStoredValue = "";
        RequestParamsBuilder.addDeviceParams(new RequestParams(), RuntimeEnvironment.getApplication());
        assertEquals("stored-1", SdkGlobals.primaryStoredValue);
    }
}
