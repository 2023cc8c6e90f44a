/*
 * Checks computeVersionCode, which keeps the given code when the name is null and otherwise takes
 * the number found inside the name. It also checks that SdkBootstrap.initialize leaves loadedIds
 * empty with the type-two build flag off.
 */
package com.mbridge.msdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionCodeUtilsTest {
    @Test
    public void emptyNameKeepsTheCode() {
        assertEquals(42, VersionCodeUtils.computeVersionCode(42, null));
    }

    @Test
    public void longNameGivesTheCodeInsideIt() {
        // From release-01-1234-extra the result is 1234, neither 01 nor the passed 42.
        assertEquals(1234, VersionCodeUtils.computeVersionCode(42, "release-01-1234-extra"));
    }

    @Test
    public void bootstrapProbeIsOffUntilItsSwitchIsOn() {
        SdkBootstrap.initialize();
        assertEquals("", SdkBootstrap.loadedIds);
        assertFalse(BuildTypeFlags.isTypeTwo());
    }
}
