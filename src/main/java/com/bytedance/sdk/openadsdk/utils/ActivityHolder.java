/*
 * Registered as lifecycle callbacks, it keeps a weak reference to the last resumed activity and
 * forwards resume, pause, destroy and orientation changes to its listeners. Pause and destroy
 * count only for that activity, and its destruction clears both the reference and the listener
 * list.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's resumed activity, and listeners of its lifecycle (told when it pauses, resumes, changes or is destroyed). */
public class ActivityHolder implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so holding it never keeps a finished activity in memory; getActivity may return null.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * Copy-on-write lets listeners be added, or the list cleared, while a notification loop is
     * iterating.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public interface LifecycleListener {
        void onDestroy();

        void onConfigurationChanged(int orientation);

        void onResume();

        void onPause();
    }

    public Activity getActivity() {
        return current.get();
    }

    public void addLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume replaces the current activity and notifies all listeners, whichever
        // activity it is.
        current = new WeakReference<>(activity);
        for (LifecycleListener l : listeners) {
            l.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pauses of other activities are ignored, such as one that is no longer the activity last
        // resumed.
        if (activity == current.get()) {
            for (LifecycleListener l : listeners) {
                l.onPause();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == current.get()) {
            for (LifecycleListener l : listeners) {
                l.onDestroy();
            }
            // Listeners are dropped after being told, so they must register again to hear about
            // the next activity.
            listeners.clear();
            current = new WeakReference<>(null);
        }
    }

    /** The activity's orientation changed (Configuration.ORIENTATION_*). */
    public void onConfigurationChanged(int orientation) {
        for (LifecycleListener l : listeners) {
            l.onConfigurationChanged(orientation);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
