/*
 * Starts the app's bundled SDKs in a fixed order when the process creates its Application, and
 * lets the server base be set through shared preferences. onCreate takes the groups in turn: first
 * the ad SDK's context and lifecycle callbacks, then the crash monitor and the template renderer.
 * After those come the networking foundation with its tracker and bootstrap, and last the settings
 * id, key, cache and fetch. Each group logs a fixed line once its calls have returned.
 */
package app.start;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.ralnevan.insight.ApmInsight;
import com.ralnevan.insight.MonitorCrash;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkRuntime;
import com.bytedance.sdk.openadsdk.core.activitymonitor.ActivityTracker;
import com.bytedance.sdk.openadsdk.stats.AdSdkConfig;
import com.mbridge.msdk.foundation.controller.ControllerManager;
import com.mbridge.msdk.foundation.same.net.utils.NetConfigManager;
import com.mbridge.msdk.setting.SettingLoader;
import com.mbridge.msdk.setting.SettingManager;
import com.mbridge.msdk.tracker.TrackerConfig;
import com.mbridge.msdk.tracker.TrackerManager;
import com.mbridge.msdk.tracker.Uploader;
import com.mbridge.msdk.util.SdkBootstrap;
import org.json.JSONObject;

/** The app's start: creates the parts and sets going what a running app sets going by itself. */
public class StartApplication extends Application {
    static final String TAG = "StartApplication";
    /** Settings that a test or the host may change; what is not set here comes from res/values/settings.xml. */
    public static final String SETTINGS = "app_settings";

    /** Base address of the servers the parts talk to: the setting "server_url", on this machine by default. */
    public static String serverUrl(Context context) {
        // A stored "server_url" wins; otherwise the string resource of the same name is used, so
        // the preference can point every part elsewhere without a rebuild.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.server_url));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // openads: the ad SDK's context and its foreground/background tracker
        AppContext.init(this);
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance(this));
        registerActivityLifecycleCallbacks(SdkRuntime.getInstance().getActivityHolder());
        Log.i(TAG, "openads: ad SDK context set, activity tracker and activity holder registered");
        // A new AdSdkConfig is built only to read its upload interval for this log line.
        Log.i(TAG, "openads: event-log config created, upload every " + new AdSdkConfig().getUploadInterval() + " ms");
        // crash: the crash and ANR monitor
        ApmInsight.init(this, new MonitorCrash());
        Log.i(TAG, "crash: crash handler installed");
        Log.i(TAG, "crash: ANR watchdog and looper monitor started");
        Log.i(TAG, "crash: report queue scheduled");
        // component: the template renderer's app context
        AdExpressConfig.init(this, false);
        Log.i(TAG, "component: template renderer context set");
        // foundation: the SDK's context and server addresses, its tracker (upload address from the server setting), the bootstrap probe
        String server = serverUrl(this);
        ControllerManager.getInstance().setContext(this);
        NetConfigManager.getInstance().setHosts(server);
        TrackerManager.getInstance().init(this, new TrackerConfig.Builder()
                .setThreadsAndUploader(1, new Uploader(server + "/track")).build(), 30000, new JSONObject());
        Log.i(TAG, "foundation: SDK context and server addresses set, event tracker and traffic report started");
        SdkBootstrap.initialize();
        Log.i(TAG, "foundation: bootstrap probe run");
        // setting: the app's id and key (res/values/settings.xml), the unit settings cache, the app settings fetch
        String settingAppId = getString(R.string.setting_app_id);
        String settingAppKey = getString(R.string.setting_app_key);
        ControllerManager.getInstance().setAppId(settingAppId);
        ControllerManager.getInstance().setAppKey(settingAppKey);
        SettingManager.loadCache(this, settingAppId);
        new SettingLoader().fetchSettings(this, settingAppId, settingAppKey);
        Log.i(TAG, "setting: app id and key set, unit settings cache warmed, app settings fetch started");
        Log.i(TAG, "started");
    }
}
