/*
 * Tracks which of the app's activities are resumed, so it can tell foreground from background, and
 * turns that state into a JSON report on request. The singleton is built once from an Application,
 * reading the debuggable flag, one permission check and, by reflection, any activities already
 * running when it was created. The resume and pause callbacks keep the name list and the
 * foreground and background timestamps current. collectReport reads them into an issue bitmask
 * plus raw fields and then resets the timing state, so each report covers the span since the one
 * before.
 */
package com.bytedance.sdk.openadsdk.core.activitymonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.ArrayMap;

import com.bytedance.sdk.openadsdk.multipro.MultiProcessFlags;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityTracker instance;
    /**
     * Local class names of activities resumed and not yet paused, kept free of duplicates; an
     * empty list means the app counts as backgrounded.
     */
    private final ArrayList<String> activityNames = new ArrayList();
    private final AtomicBoolean inBackground = new AtomicBoolean(false);
    /**
     * Also stamped when the last activity pauses; onActivityResumed subtracts it from now to get
     * backgroundDuration, so the first resume measures from construction.
     */
    private long lastBackgroundTime = System.currentTimeMillis(); // 每次生成报告后置为当前时间
    private long lastForegroundTime = 0L; // 每次生成报告后置为0
    private long backgroundDuration = 0L; // 每次生成报告后置为0
    private String resumedActivity;
    private String lastClosedActivity;
    private String lastActivity;

    private boolean debuggable = false;

    private boolean permissionGranted = false;

    public ActivityTracker() {
        this.resumedActivity = UnityPlayerActivity.adjustValue("");
        this.lastClosedActivity = UnityPlayerActivity.adjustValue("");
        this.lastActivity = UnityPlayerActivity.adjustValue("");
        this.debuggable = false;
        this.permissionGranted = false;
    }

    /**
     * Returns checkPermission's result for this process's pid and uid, where 0 is
     * PackageManager.PERMISSION_GRANTED; any exception becomes -1, which the caller treats as not
     * granted.
     */
    private static int getPermissionState(Context context, String permission) {
        try {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        } catch (Throwable th) {
            return -1;
        }
    }

    /**
     * Double-checked locking: the tracker is fully set up in a local before being published to the
     * volatile field, so no thread sees a half-built instance; the Application passed on later
     * calls is ignored.
     */
    public static ActivityTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    ActivityTracker tracker = new ActivityTracker();
                    tracker.debuggable = isDebuggable(application);
                    tracker.permissionGranted = getPermissionState(application.getApplicationContext(), UnityPlayerActivity.adjustValue("")) == 0;
                    tracker.loadExistingActivities();
                    instance = tracker;
                }
            }
        }
        return instance;
    }

    // 通过反射读取已存在且未暂停的 Activity
    private void loadExistingActivities() {
        
        // Reads the current activity-thread object and its map of activity records by reflection;
        // any failure, such as a missing member or a bad cast, is swallowed and leaves the list as
        // it was.
        try {
            Class<?> activityThreadClass = Class.forName(UnityPlayerActivity.adjustValue(""));
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod(UnityPlayerActivity.adjustValue(""));
            currentActivityThreadMethod.setAccessible(true);
            Object currentActivityThread = currentActivityThreadMethod.invoke(null);

            Field activitiesField = activityThreadClass.getDeclaredField(UnityPlayerActivity.adjustValue(""));
            activitiesField.setAccessible(true);
            ArrayMap activities = (ArrayMap) activitiesField.get(currentActivityThread);
            if (activities == null) {
                return;
            }
            int size = activities.size();
            if (size > 0) {
                Class<?> activityRecordClass = Class.forName(UnityPlayerActivity.adjustValue(""));
                Field pausedField = activityRecordClass.getDeclaredField(UnityPlayerActivity.adjustValue(""));
                pausedField.setAccessible(true);
                Field activityField = activityRecordClass.getDeclaredField(UnityPlayerActivity.adjustValue(""));
                activityField.setAccessible(true);
                for (int i = 0; i < size; i++) {
                    Object activityClientRecord = activities.valueAt(i);
                    // Only records whose paused flag is false are counted, matching what
                    // onActivityResumed would have added.
                    if (!((Boolean) pausedField.get(activityClientRecord)).booleanValue()) {
                        Activity activity = (Activity) activityField.get(activityClientRecord);
                        String activityName = activity.getLocalClassName();
                        if (!this.activityNames.contains(activityName)) {
                            this.activityNames.add(activityName);
                        }
                    }
                }
                // Set only when the map is non-empty; with an empty map inBackground keeps its
                // initial false.
                this.inBackground.set(this.activityNames.size() <= 0);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * A null context or missing ApplicationInfo gives false; otherwise tests FLAG_DEBUGGABLE.
     */
    private static boolean isDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
    }

    /**
     * duration is used as a millisecond timestamp: intervalToTriggerTag is now minus it.
     */
    public String collectReport(String triggerTag, long duration, int duplicated) {
        String report = UnityPlayerActivity.adjustValue("");
        long currentTime = System.currentTimeMillis();
        // With no resume since the last report lastForegroundTime is 0, so this equals now and
        // fails the under-1000 test below.
        long intervalToForeground = currentTime - this.lastForegroundTime; // 最后一次回到前台的时间的时间间隔
        long intervalToTriggerTag = currentTime - duration; // trigger tag 的时间间隔

        int issue = 0;
        
        // Bit 1: the trigger tag is under 500 ms old; a duration in the future gives a negative
        // interval and also sets it.
        if (intervalToTriggerTag < 500) {
            issue |= 1;
        }
        
        // Bit 2: reported while in background with the permission granted.
        if (this.inBackground.get() && this.permissionGranted) {
            issue |= 2;
        }
       
        // 判断是否是front-back-front条件
        if (!this.inBackground.get() && (this.backgroundDuration >= 5000) && (intervalToForeground < 1000)) {
            // Example: 6000 ms in background and a report 300 ms after returning passes; bit 4
            // when the activity that paused last before backgrounding equals the last tracked
            // activity, bit 8 otherwise.
            if (this.lastClosedActivity.equals(this.lastActivity)) {
                issue |= 4;
            } else {
                issue |= 8;
            }
        }

        // On JSONException the report keeps its initial value.
        try {
            report = new JSONObject()
                    .put(UnityPlayerActivity.adjustValue(""), issue)
                    .put(UnityPlayerActivity.adjustValue(""), triggerTag)
                    .put(UnityPlayerActivity.adjustValue(""), backgroundDuration)
                    .put(UnityPlayerActivity.adjustValue(""), duplicated)
                    .put(UnityPlayerActivity.adjustValue(""), intervalToForeground)
                    .put(UnityPlayerActivity.adjustValue(""), intervalToTriggerTag)
                    .put(UnityPlayerActivity.adjustValue(""), inBackground.get())
                    .put(UnityPlayerActivity.adjustValue(""), permissionGranted)
                    .put(UnityPlayerActivity.adjustValue(""), debuggable)
                    .put(UnityPlayerActivity.adjustValue(""), activityNames.size())
                    .put(UnityPlayerActivity.adjustValue(""), MultiProcessFlags.getProcessFlag())
                    .toString();
        } catch (JSONException e) {
        }
        // Reset after every report so the next front-back-front check only sees transitions after
        // now.
        this.resumedActivity = UnityPlayerActivity.adjustValue("");
        this.backgroundDuration = 0;
        this.lastForegroundTime = 0;
        this.lastBackgroundTime = System.currentTimeMillis();
        return report;
    }

    public void onActivityResumed(Activity activity) {
        String currentActivityName = activity.getLocalClassName();
        if (this.activityNames.size() == 0) { // 从后台到前台
            // Only the first resume after the list empties counts as returning; e.g. paused at
            // 10000 and resumed at 16000 gives backgroundDuration 6000.
            this.resumedActivity = currentActivityName;
            this.lastForegroundTime = System.currentTimeMillis(); // 记录回到前台的时间
            this.backgroundDuration = System.currentTimeMillis() - this.lastBackgroundTime; // 计算后台时间
            this.inBackground.set(false);
        }
        if (!this.activityNames.contains(currentActivityName)) {
            this.activityNames.add(currentActivityName);
        }
        
        // Names containing either substring are never recorded as lastActivity, so it keeps the
        // previous value.
        if (!currentActivityName.contains(UnityPlayerActivity.adjustValue(""))
                && !currentActivityName.contains(UnityPlayerActivity.adjustValue(""))) {
            this.lastActivity = currentActivityName;
        }
    }

    public void onActivityPaused(Activity activity) {
        String currentActivityName = activity.getLocalClassName();
        // Removes by object, the first equal name; the list holds no duplicates, so that is the
        // only one.
        if (this.activityNames.contains(currentActivityName)) {
            this.activityNames.remove(currentActivityName);
        }
        // Also runs when the list was already empty, which re-stamps lastBackgroundTime and
        // overwrites lastClosedActivity.
        if (this.activityNames.size() == 0) {
            this.lastBackgroundTime = System.currentTimeMillis();
            this.inBackground.set(true);
            this.lastClosedActivity = currentActivityName;
        }
    }

    /**
     * The remaining callbacks do nothing; only resume and pause drive the state.
     */
    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
