package app.start;

import android.app.Application;
import android.util.Log;

/** The app's start: creates the parts and sets going what a running app sets going by itself. */
public class StartApplication extends Application {
    static final String TAG = "StartApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "started");
    }
}
