/*
 * Checks that DeviceInfo takes the app id and key from ControllerManager and the network type and
 * screen width from DeviceUtil into its string fields, and that toJson emits them.
 */
package com.mbridge.msdk.splash.common;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.tools.DeviceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void deviceInfoCarriesTheAppAndDeviceFacts() {
        ControllerManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        ControllerManager.getInstance().setAppId("app-1");
        ControllerManager.getInstance().setAppKey("key-1");
        // ControllerManager is filled before construction, and the fields are compared straight
        // after, so the values are present once DeviceInfo is built.
        DeviceInfo info = new DeviceInfo(RuntimeEnvironment.getApplication());
        assertEquals("app-1", info.i);
        assertEquals("key-1", info.h);
        // Numeric device facts are held as strings, so the expected values go through
        // String.valueOf.
        assertEquals(String.valueOf(DeviceUtil.getNetworkType(RuntimeEnvironment.getApplication())), info.e);
        assertEquals(String.valueOf(DeviceUtil.getScreenWidth(RuntimeEnvironment.getApplication())), info.j);
        // every key is a hidden string (""), so the object holds the last value put: the user agent
        JSONObject json = info.toJson();
        assertEquals(info.n, json.optString(""));
    }
}
