/*
 * The static a builds the launching Intent with the resolution and two extras. onCreate starts the
 * resolution for a result and finishes at once when it is absent or fails to start.
 * onActivityResult finishes whatever the outcome, so the activity lives only as long as the
 * resolution screen.
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

/** Starts a resolution PendingIntent for the user (from a notification) and closes when it returns. */
@SuppressWarnings("deprecation")
public class GoogleApiActivity extends Activity {
    static final String EXTRA_RESOLUTION = "resolution";
    static final String EXTRA_CLIENT = "failing_client_id";
    static final String EXTRA_NOTIFY = "notify_manager";

    public static Intent a(Context context, PendingIntent resolution, int failingClientId, boolean notifyManager) {
        return new Intent(context, GoogleApiActivity.class)
                .putExtra(EXTRA_RESOLUTION, resolution)
                .putExtra(EXTRA_CLIENT, failingClientId)
                .putExtra(EXTRA_NOTIFY, notifyManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent resolution = getIntent().getParcelableExtra(EXTRA_RESOLUTION);
        // A missing extra closes the activity without showing anything.
        if (resolution == null) {
            finish();
            return;
        }
        try {
            // Uses request code 1, no fill-in Intent and no flag changes; the result code and data
            // are never read afterwards.
            startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("GoogleApiActivity", "Resolution failed to start", e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }
}
