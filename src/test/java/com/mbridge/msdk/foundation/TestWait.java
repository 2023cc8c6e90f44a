/*
 * Polls a condition up to 200 times, idling the Robolectric main looper and sleeping 25 ms between
 * tries. Background work therefore gets about five seconds; a final idle runs callbacks posted
 * after the last try, and if the condition is still false the test fails with "timed out".
 */
package com.mbridge.msdk.foundation;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Waits for work of background threads, running the main looper meanwhile (test support). */
public final class TestWait {
    private TestWait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
