/*
 * Checks FallbackAppSetIdClient under Robolectric, where no services host is installed.
 */
package appset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a usable services host (status 17) the app-set id falls back to the app's own, kept across calls. */
@RunWith(RobolectricTestRunner.class)
public class AppSetIdTest {
    @Test
    public void fallsBackToTheLocalIdWhenTheHostIsNotConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // The task is checked without waiting, so it must already be complete when getAppSetIdInfo
        // returns.
        Task<AppSetIdInfo> first = new FallbackAppSetIdClient(context).getAppSetIdInfo();
        assertTrue(first.isSuccessful());
        assertNotNull(first.getResult().getId());
        // The fallback id carries the app scope.
        assertEquals(AppSetIdInfo.SCOPE_APP, first.getResult().getScope());
        // A second, separate client returns the same id, so the id outlives a single client
        // object.
        assertEquals(first.getResult().getId(), new FallbackAppSetIdClient(context).getAppSetIdInfo().getResult().getId());
    }
}
