/*
 * Boots the app once under Robolectric and prints which Application and activity classes came up,
 * followed by every message logged under StartApplication.TAG. It asserts nothing, so it fails
 * only if startup throws.
 */
package app.start;

import android.app.Activity;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app in its host: Robolectric creates the manifest's Application and launches the launcher activity.
 *  Run with: mvn -B test -Dtest=Launcher (not a test of its own). */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        // setup() runs create, start and resume, so the start-up code of both the Application and
        // the activity has run before the logs are read.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(StartApplication.TAG)) {
            System.out.println("start: " + item.msg);
        }
    }
}
