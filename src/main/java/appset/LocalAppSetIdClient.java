/*
 * Serves an app-set id from the app's own preferences. One instance serves the whole process; the
 * first request makes a random UUID and stores it, and every request returns the id as an already
 * completed task with app scope.
 */
package appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** The app-set id kept by the app itself, for when the services host cannot give one: a random id of this app's scope. */
final class LocalAppSetIdClient implements AppSetIdClient {
    private static final String PREFS = "app_set_id";
    private static LocalAppSetIdClient instance;
    private final SharedPreferences prefs;

    private LocalAppSetIdClient(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static synchronized LocalAppSetIdClient getInstance(Context context) {
        if (instance == null) {
            instance = new LocalAppSetIdClient(context);
        }
        return instance;
    }

    @Override
    public synchronized Task<AppSetIdInfo> getAppSetIdInfo() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return Tasks.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
