/*
 * Reads the app set ID through Google Play services, but only after an availability check passes;
 * otherwise it returns a task that has already failed. All instances share one static ApiSpec,
 * built from a name, the client builder and the client key.
 */
package appset;

import android.content.Context;

import app.playservices.PlayServicesAvailabilityLight;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.zze;
import com.google.android.gms.tasks.Tasks;
import com.unity3d.player.UnityPlayerActivity;

import playservices.ApiCallException;
import playservices.ApiSpec;
import playservices.ServiceApi;

public final class GmsAppSetIdClient extends ServiceApi<ApiSpec.Options.NoOptions> implements AppSetIdClient {
    private final Context context;
    private static final ApiSpec.ClientKey<AppSetApiClient> clientKey = new ApiSpec.ClientKey<>();
    private static final ApiSpec.ClientBuilder<AppSetApiClient, ApiSpec.Options.NoOptions> clientBuilder = new AppSetClientBuilder();
    private static final ApiSpec<ApiSpec.Options.NoOptions> api = new ApiSpec<>(UnityPlayerActivity.adjustValue(""), clientBuilder, clientKey);
    private final PlayServicesAvailabilityLight availabilityChecker;

    GmsAppSetIdClient(Context context, PlayServicesAvailabilityLight playServicesAvailabilityLight) {
        super(context, api, ApiSpec.Options.NO_OPTIONS, ServiceApi.Settings.DEFAULT);
        this.context = context;
        this.availabilityChecker = playServicesAvailabilityLight;
    }

    @Override // com.google.android.gms.appset.AppSetIdClient
    public final com.google.android.gms.tasks.Task<AppSetIdInfo> getAppSetIdInfo() {
        // getErrorCode is called with 212800000 on every request, and only a result of 0 leads to
        // a remote call. That call is built with the zze.zza features, automatic resolution of
        // missing features turned off and method key 27601, and it runs AppSetIdRemoteCall.
        if (this.availabilityChecker.getErrorCode(this.context, 212800000) == 0) {
            return execute(com.google.android.gms.common.api.internal.TaskApiCall.builder().setFeatures(zze.zza).run(new AppSetIdRemoteCall(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        // The failure carries status 17, which FallbackAppSetIdClient treats as a reason to use
        // its local client.
        return Tasks.forException(new ApiCallException(new com.google.android.gms.common.api.Status(17)));
    }
}
