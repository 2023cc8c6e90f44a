/*
 * Task-based remote call that asks an AppSetApiClient for the app-set id and lets that client
 * complete the task.
 */
package appset;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The app-set id call of GmsAppSetIdClient: asks the host's app-set service for the id. */
final class AppSetIdRemoteCall implements TaskApiCall.RemoteCall<AppSetApiClient, AppSetIdInfo> {
    AppSetIdRemoteCall(GmsAppSetIdClient owner) {
    }

    @Override
    public void accept(AppSetApiClient client, TaskCompletionSource<AppSetIdInfo> result) {
        client.getAppSetIdInfo(result);
    }
}
