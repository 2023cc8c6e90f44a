/*
 * Checks how NetworkUtils names and judges the active connection by setting each case in turn on
 * Robolectric's ConnectivityManager shadow: wifi gives "wifi", mobile gives "mobile", and no
 * active network gives an empty name and no availability.
 */
package com.ralnevan.insight.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    @Test
    public void namesTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED, so only the type differs between the wifi and mobile cases.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", NetworkUtils.getNetworkTypeName(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile", NetworkUtils.getNetworkTypeName(context));
        // A null active network is the no-connection case, and NetworkUtils must answer it without
        // throwing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals("", NetworkUtils.getNetworkTypeName(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }
}
