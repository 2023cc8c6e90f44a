/*
 * Handler that, on message 1, fetches the default error code from the PlayServicesAvailability it
 * holds and shows an error notification when that code is user-recoverable; any other message id
 * is only logged.
 */
package app.playservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import handler.BaseHandler;

@SuppressLint("HandlerLeak")
final class ServiceHandler extends BaseHandler {

    final PlayServicesAvailability service;

    private final Context appContext;

    public ServiceHandler(PlayServicesAvailability playServicesAvailability, Context context) {
        // Uses the calling thread's looper when it has one, otherwise the main looper, so
        // construction on a thread without a looper still works.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.service = playServicesAvailability;
        // Keeping the application context means queued messages do not hold an Activity alive.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(UnityPlayerActivity.adjustValue(""));
            sb.append(what);
            Log.w(UnityPlayerActivity.adjustValue(""), sb.toString());
            return;
        }
        int defaultErrorCode = this.service.getDefaultErrorCode(this.appContext);
        if (this.service.isUserRecoverableError(defaultErrorCode)) {
            this.service.showErrorNotification(this.appContext, defaultErrorCode);
        }
    }
}
