package app.start;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import com.bytedance.sdk.component.adexpress.mc_2;

/** The app's start: creates the parts and sets going what a running app sets going by itself. */
public class StartApplication extends Application {
    static final String TAG = "StartApplication";
    /** Settings that a test or the host may change; what is not set here comes from res/values/settings.xml. */
    public static final String SETTINGS = "app_settings";

    /** Base address of the servers the parts talk to: the setting "server_url", on this machine by default. */
    public static String serverUrl(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.server_url));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // component: the template renderer's app context
        mc_2.Kjv(this, false);
        Log.i(TAG, "component: template renderer context set");
        Log.i(TAG, "started");
    }
}
