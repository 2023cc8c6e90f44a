package playservices;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Base of a services-host API client: runs the API's calls against its client and hands back their tasks. */
public class ServiceApi<O extends ApiSpec.Options> {
    /**
     * Each call builds a new client through ApiSpec.buildClient with the stored application
     * context and options. It runs the call with a fresh TaskCompletionSource and returns that
     * source's task; the settings argument is accepted but not kept.
     */
    private final Context context;
    private final ApiSpec<O> api;
    private final O options;

    protected ServiceApi(Context context, ApiSpec<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    @SuppressWarnings("unchecked")
    protected <A, R> Task<R> execute(TaskApiCall<A, R> call) {
        TaskCompletionSource<R> result = new TaskCompletionSource<>();
        try {
            // The cast to A is unchecked; the client is whatever the ApiSpec's builder returned.
            call.run((A) api.buildClient(context, options), result);
        } catch (Exception e) {
            // An exception from building the client or from run fails the returned task instead of
            // reaching the caller.
            result.setException(e);
        }
        return result.getTask();
    }

    /** How calls reach the host; one way here. */
    public static final class Settings {
        public static final Settings DEFAULT = new Settings();
    }
}
