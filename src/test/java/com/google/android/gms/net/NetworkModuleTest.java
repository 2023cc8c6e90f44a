/*
 * Checks that the synchronous load and the Task-based load through a_2 both end with
 * NotAvailableException code 10, and that a_2.b() then returns false.
 */
package com.google.android.gms.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.playservices.NotAvailableException;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Loading the network-provider module ends in its own "not available" outcome. It stops at a_2.e's loadClass of
 * the provider's class, whose name is a hidden string (now ""), so the outcome is code 10 (the provider's classes are
 * missing), both for the synchronous load and for the task.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkModuleTest {
    @Test
    public void loadEndsNotAvailable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotAvailableException sync = assertThrows(NotAvailableException.class, () -> a_2.e(context));
        assertEquals(10, sync.errorCode);

        Task<Void> task = a_2.a(context);
        // Polls for up to about two seconds (100 tries of 20 ms) because the task may complete
        // asynchronously; the assertion below fails if it is still open by then.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            Thread.sleep(20);
        }
        assertTrue(task.isComplete());
        // getException is cast directly, so a failure of any other type ends the test with a
        // ClassCastException rather than an assertion message.
        assertEquals(10, ((NotAvailableException) task.getException()).errorCode);
        assertFalse(a_2.b());
    }
}
