package com.mbridge.msdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionCodeUtilsTest {
    @Test
    public void emptyNameKeepsTheCode() {
        assertEquals(42, VersionCodeUtils.computeVersionCode(42, null));
    }
}
