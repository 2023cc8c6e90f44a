/*
 * Replaces Robolectric's FileObserver shadow so that stopping an observer also closes the shadow's
 * private WatchService, which is reached by reflection.
 */
package app.start;

import android.os.FileObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowFileObserver;

import java.lang.reflect.Field;
import java.nio.file.WatchService;

/**
 * The host's file observer for tests, closing its watch when the observer stops: the shadow it extends keeps each
 * observer's inotify instance open, so the trace observer of every app start in one test JVM used up the user's limit.
 */
@Implements(FileObserver.class)
public class ClosingShadowFileObserver extends ShadowFileObserver {
    @Implementation
    @Override
    protected void stopWatching() {
        // The parent's stop runs first, and the service it still holds is closed afterwards.
        super.stopWatching();
        try {
            // The field is looked up on ShadowFileObserver, its declaring class, because
            // getDeclaredField does not search superclasses.
            Field watchService = ShadowFileObserver.class.getDeclaredField("watchService");
            watchService.setAccessible(true);
            ((WatchService) watchService.get(this)).close();
        } catch (Exception e) {
            // A renamed field or a failed close fails the test rather than leaving the watch open.
            throw new IllegalStateException(e);
        }
    }
}
