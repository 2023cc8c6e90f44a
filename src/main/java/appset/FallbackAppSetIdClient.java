/*
 * Gets the app set ID from the Play-services client first and falls back to a local client for
 * selected failure codes. The returned task is chained on the Play-services task, so the choice is
 * made only once that task completes.
 */
package appset;

import android.content.Context;

import app.playservices.PlayServicesAvailabilityLight;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.player.UnityPlayerActivity;

import playservices.ApiCallException;

public final class FallbackAppSetIdClient implements AppSetIdClient {
    private final AppSetIdClient legacyClient;
    private final AppSetIdClient playClient;

    public FallbackAppSetIdClient(Context context) {
        this.playClient = new GmsAppSetIdClient(context, PlayServicesAvailabilityLight.getDefaultInstance());
        this.legacyClient = LocalAppSetIdClient.getInstance(context);
    }

    @Override // com.google.android.gms.appset.AppSetIdClient
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // Successful and canceled tasks pass through unchanged. So do failures whose exception is
        // not an ApiCallException, and ApiCallExceptions with an unlisted code. Codes 43000 and 15
        // become a new failed task carrying a fresh Exception in place of the original one.
        return this.playClient.getAppSetIdInfo().continueWithTask(new Continuation() {
            @Override // com.google.android.gms.tasks.Continuation
            public final Object then(Task task) throws Exception {
                if (!task.isSuccessful() && !task.isCanceled()) {
                    Exception exception = task.getException();
                    if (exception instanceof ApiCallException) {
                        int statusCode = ((ApiCallException) exception).getStatusCode();
                        // These status codes fall back to the local client
                        if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                            if (statusCode == 43000) {
                                return Tasks.forException(new Exception(UnityPlayerActivity.adjustValue("")));
                            }
                            if (statusCode == 15) {
                                return Tasks.forException(new Exception(UnityPlayerActivity.adjustValue("")));
                            }
                        } else {
                            // Status 17 is also what GmsAppSetIdClient returns when its
                            // availability check fails, so that case is answered by the local
                            // client.
                            return legacyClient.getAppSetIdInfo();
                        }
                    }
                }
                return task;
            }
        });
    }
}
