/*
 * Client builder for the app-set API: it takes no options and creates a new AppSetApiClient on the
 * given context for each build.
 */
package appset;

import android.content.Context;

import playservices.ApiSpec;

/** Builds the client of the host's app-set API. */
final class AppSetClientBuilder extends ApiSpec.ClientBuilder<AppSetApiClient, ApiSpec.Options.NoOptions> {
    @Override
    public AppSetApiClient build(Context context, ApiSpec.Options.NoOptions options) {
        return new AppSetApiClient(context);
    }
}
