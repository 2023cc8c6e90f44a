// Stand-in for the connection to the services host's app-set service: the host's bound services are not rebuilt, so
// every call ends as a call to an unconnected API does, with status 17 (API not connected).
package appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import playservices.ApiCallException;

final class AppSetApiClient {
    AppSetApiClient(Context context) {
    }

    void getAppSetIdInfo(TaskCompletionSource<AppSetIdInfo> result) {
        result.setException(new ApiCallException(new Status(17)));
    }
}
