/*
 * A single shared checker that adds user-facing error reporting on top of
 * PlayServicesAvailabilityLight: for an error code it builds alert dialogs, a spinning progress
 * dialog and status-bar notifications. Most resolution and status methods only delegate to the
 * superclass, which turns an error code into an Intent or PendingIntent. getErrorDialog and
 * showErrorDialogWithCallback wrap that intent as the dialog's button listener and pass it to
 * createErrorDialog, and showDialog then hosts the dialog in a support or platform dialog
 * fragment. Notifications all go through sendNotification, which hands code 18 to a delayed
 * message and otherwise posts only when a PendingIntent is given. The cached notification channel
 * id is read under channelLock.
 */
package app.playservices;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.f0_2;
import com.google.android.gms.common.api.internal.g0_2;
import com.google.android.gms.common.api.internal.g_2;
import com.google.android.gms.common.internal.b0_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.y_2;
import com.google.errorprone.annotations.RestrictedInheritance;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;
import com.unity3d.player.UnityPlayerActivity;

import common.ClientLibraryAllowed;
import common.ReceiverRegistration;
import common.TestingFakeAllowed;
import device.ApiLevels;
import device.DeviceFeatures;
import flags.PendingIntentDefaults;
import packages.ContextRestrictions;
import resources.Drawables;
import resources.Strings;

@RestrictedInheritance(
    allowedOnPath = ".*java.*/com/google/android/gms.*",
    allowlistAnnotations = {ClientLibraryAllowed.class, TestingFakeAllowed.class},
    explanation = "Sub classing of GMS Core's APIs are restricted to "
        + "GMS Core client libs and testing fakes.",
    link = "go/gmscore-restrictedinheritance")
public class PlayServicesAvailability extends PlayServicesAvailabilityLight {
    // Eager singleton returned by getInstance; the class declares no constructor of its own.
    private static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();
    // Lock held while notificationChannelId is read, so a reader sees a consistently published
    // value.
    private static final Object channelLock = new Object();
    // Same value as the superclass PLAY_SERVICES_VERSION, which is itself
    // PlayServicesUtil.clientVersion.
    public static final int AVAILABILITY_VERSION = PlayServicesAvailabilityLight.PLAY_SERVICES_VERSION;

    // Cached channel id for API 26+ notifications; while it is null, every sendNotification looks
    // up or creates the channel under a fixed id.
    @GuardedBy("channelLock")
    private String notificationChannelId;

    @NonNull
    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }

    /** SdkBootstrap's start: sets up the certificate store that the availability checks use. */
    public void initialize(@NonNull Context context) {
        SignatureVerifier.getInstance(context);
    }

    /** SdkBootstrap's name for ensurePlayServicesAvailable. */
    public void checkAvailability(@NonNull Context context, int minApkVersion) throws RepairableException, NotAvailableException {
        // Any RepairableException or NotAvailableException from the superclass check reaches the
        // caller unchanged.
        ensurePlayServicesAvailable(context, minApkVersion);
    }

    @Override // app.playservices.PlayServicesAvailabilityLight
    @Nullable
    public Intent getErrorResolutionIntent(@Nullable Context context, int errorCode, @Nullable String localeName) {
        return super.getErrorResolutionIntent(context, errorCode, localeName);
    }

    @Override // app.playservices.PlayServicesAvailabilityLight
    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(@NonNull Context context, int errorCode, int requestCode) {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    // Final, like isUserRecoverableError, so subclasses cannot change how codes are described or
    // classed; both defer to PlayServicesUtil.
    @Override // app.playservices.PlayServicesAvailabilityLight
    @NonNull
    public final String getErrorString(int errorCode) {
        return super.getErrorString(errorCode);
    }

    @Override // app.playservices.PlayServicesAvailabilityLight
    @ResultIgnorabilityUnspecified
    public int getDefaultErrorCode(@NonNull Context context) {
        return super.getDefaultErrorCode(context);
    }

    @Override // app.playservices.PlayServicesAvailabilityLight
    public int getErrorCode(@NonNull Context context, int minApkVersion) {
        return super.getErrorCode(context, minApkVersion);
    }

    @Override // app.playservices.PlayServicesAvailabilityLight
    public final boolean isUserRecoverableError(int errorCode) {
        return super.isUserRecoverableError(errorCode);
    }

    @Nullable
    public Dialog getErrorDialog(@NonNull Activity activity, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The resolution intent is null for codes other than 1, 2 and 3, and is wrapped with
        // b0_2.b together with the activity and requestCode before becoming the dialog's button
        // listener. Code 0 gives no dialog at all.
        return createErrorDialog(activity, errorCode, b0_2.b(activity, getErrorResolutionIntent(activity, errorCode, UnityPlayerActivity.adjustValue("")), requestCode), cancelListener, null);
    }

    @Nullable
    public PendingIntent getResolutionPendingIntent(@NonNull Context context, @NonNull ConnectionOutcome connectionOutcome) {
        // A resolution carried by the outcome wins; otherwise one is built from its error code
        // with request code 0, which can still be null.
        return connectionOutcome.hasResolution() ? connectionOutcome.getResolution() : getErrorResolutionPendingIntent(context, connectionOutcome.getErrorCode(), 0);
    }

    @ResultIgnorabilityUnspecified
    public boolean showErrorDialog(@NonNull Activity activity, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        Dialog errorDialog = getErrorDialog(activity, errorCode, requestCode, cancelListener);
        // No dialog (for example code 0) means nothing is shown and false is returned.
        if (errorDialog == null) {
            return false;
        }
        showDialog(activity, errorDialog, UnityPlayerActivity.adjustValue(""), cancelListener);
        return true;
    }

    public void showErrorNotification(@NonNull Context context, int errorCode) {
        // Request code 0 and a fixed account string are used; if no resolution intent exists for
        // the code, sendNotification only logs, except for code 18.
        sendNotification(context, errorCode, null, createErrorResolutionPendingIntent(context, errorCode, 0, UnityPlayerActivity.adjustValue("")));
    }

    @Nullable
    final Dialog createErrorDialog(@NonNull Context context, int errorCode, @Nullable b0_2 helpIntent, @Nullable DialogInterface.OnCancelListener cancelListener, @Nullable DialogInterface.OnClickListener positiveButtonListener) {
        // Code 0 produces no dialog, so callers treat null as nothing to show.
        if (errorCode == 0) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's alertDialogTheme attribute, following references, so its resource
        // name can be compared below.
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        AlertDialog.Builder builder = null;
        // Only when the resolved theme's entry name equals a fixed name is the device-default
        // light theme forced; in every other case the builder uses the context's own theme.
        if (UnityPlayerActivity.adjustValue("").equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(y_2.c(context, errorCode));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // The positive button appears only when button text exists for this code.
        String buttonText = y_2.b(context, errorCode);
        if (buttonText != null) {
            // A help intent replaces the given click listener; if both are null the button still
            // shows and AlertDialog just dismisses on click.
            if (helpIntent != null) {
                positiveButtonListener = helpIntent;
            }
            builder.setPositiveButton(buttonText, positiveButtonListener);
        }
        String titleText = y_2.f(context, errorCode);
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        // A fresh IllegalArgumentException is passed to Log.w only to record the caller's stack
        // trace; it is never thrown.
        String logMessage = String.format(UnityPlayerActivity.adjustValue(""), Integer.valueOf(errorCode));
        Log.w(UnityPlayerActivity.adjustValue(""), logMessage, new IllegalArgumentException());
        return builder.create();
    }

    @NonNull
    public final Dialog createIndeterminateDialog(@NonNull Activity activity, @NonNull DialogInterface.OnCancelListener cancelListener) {
        // A large, indeterminate progress bar becomes the dialog's whole content view.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        // Message text is taken for code 18, the same code getErrorCode reports for a recoverable
        // status.
        builder.setMessage(y_2.c(activity, 18));
        builder.setPositiveButton(UnityPlayerActivity.adjustValue(""), null);
        AlertDialog dialog = builder.create();
        // The dialog is shown at once and also returned so the caller can dismiss it later.
        showDialog(activity, dialog, UnityPlayerActivity.adjustValue(""), cancelListener);
        return dialog;
    }

    @ResultIgnorabilityUnspecified
    @Nullable
    public final g0_2 listenForPackageChanges(Context context, f0_2 callback) {
        // The receiver matches broadcasts with this action whose data uses the given scheme.
        IntentFilter intentFilter = new IntentFilter(UnityPlayerActivity.adjustValue(""));
        intentFilter.addDataScheme(UnityPlayerActivity.adjustValue(""));
        g0_2 receiver = new g0_2(callback);
        ReceiverRegistration.register(context, receiver, intentFilter);
        receiver.a(context);
        // When the package is present the registered receiver is returned for the caller to keep;
        // otherwise callback.a() fires immediately, receiver.b() is called and the result is null.
        if (isPackageInstalled(context, UnityPlayerActivity.adjustValue(""))) {
            return receiver;
        }
        callback.a();
        receiver.b();
        return null;
    }

    final void showDialog(Activity activity, Dialog dialog, String dialogTag, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The support fragment library may be missing at runtime.
        boolean isFragmentActivity;
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError e) {
            isFragmentActivity = false;
        }
        // Support activities use the support FragmentManager; any other activity, or a missing
        // fragment library, falls back to the platform one.
        if (isFragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            // dialogTag becomes the fragment tag in the chosen manager.
            SupportErrorDialogFragment.newInstance(dialog, cancelListener).show(fragmentManager, dialogTag);
            return;
        }
        android.app.FragmentManager platformFragmentManager = activity.getFragmentManager();
        PlatformErrorDialogFragment.newInstance(dialog, cancelListener).show(platformFragmentManager, dialogTag);
    }

    @TargetApi(20)
    final void sendNotification(Context context, int errorCode, @Nullable String errorMessage, @Nullable PendingIntent resolution) {
        // Every call logs the code with a stack trace, whether or not a notification is posted.
        String logMessage = String.format(UnityPlayerActivity.adjustValue(""), Integer.valueOf(errorCode), null);
        Log.w(UnityPlayerActivity.adjustValue(""), logMessage, new IllegalArgumentException());
        // Code 18 ignores the resolution entirely and schedules the delayed path, even when
        // resolution is null.
        if (errorCode == 18) {
            sendDelayedNotification(context);
        } else if (resolution == null) {
            if (errorCode == 6) {
                Log.w(UnityPlayerActivity.adjustValue(""), "");
            }
        } else {
            String titleText = y_2.e(context, errorCode);
            String messageText = y_2.d(context, errorCode);
            Resources resources = context.getResources();
            NotificationManager notificationManager = (NotificationManager) Preconditions.checkNotNull(context.getSystemService(UnityPlayerActivity.adjustValue("")));
            // Local-only and auto-cancelled when tapped, with the message shown as expandable big
            // text.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true).setAutoCancel(true).setContentTitle(titleText).setStyle(new NotificationCompat.BigTextStyle().bigText(messageText));
            // Compact path: uses the app's own icon and priority 2 (PRIORITY_MAX); checkState
            // throws IllegalStateException below API 20.
            if (DeviceFeatures.needsCompactNotification(context)) {
                Preconditions.checkState(ApiLevels.isAtLeastApi20());
                builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
                // With direct install the resolution becomes an action button; otherwise tapping
                // the notification fires it.
                if (DeviceFeatures.usesDirectInstall(context)) {
                    builder.addAction(Drawables.notificationActionIcon, resources.getString(Strings.notificationActionLabel), resolution);
                } else {
                    builder.setContentIntent(resolution);
                }
            } else {
                // Default path: warning icon, ticker text, timestamp of now, and the resolution as
                // the tap target.
                builder.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(Strings.notificationTicker)).setWhen(System.currentTimeMillis()).setContentIntent(resolution).setContentText(messageText);
            }
            // Notification channels exist only from API 26, so older devices skip channel setup.
            if (ApiLevels.isAtLeastApi26()) {
                Preconditions.checkState(ApiLevels.isAtLeastApi26());
                String channelId;
                // Only the read is locked; channel lookup and creation below run outside the lock.
                synchronized (channelLock) {
                    channelId = this.notificationChannelId;
                }
                // With no cached id a fixed id is used: the channel is created with importance 4
                // (IMPORTANCE_HIGH) if missing, or re-registered with the current localized name
                // when its name differs; re-registering an existing channel updates its name.
                if (channelId == null) {
                    channelId = UnityPlayerActivity.adjustValue("");
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                    String channelName = context.getResources().getString(Strings.notificationChannelName);
                    if (notificationChannel == null) {
                        notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName, 4));
                    } else if (!channelName.contentEquals(notificationChannel.getName())) {
                        notificationChannel.setName(channelName);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                builder.setChannelId(channelId);
            }
            Notification notification = builder.build();
            int notificationId = 39789;
            // Codes 1, 2 and 3 share id 10436 and clear PlayServicesUtil.notificationCanceled;
            // every other code uses 39789, so a new notification replaces the previous one with
            // the same id.
            if (errorCode == 1 || errorCode == 2 || errorCode == 3) {
                PlayServicesUtil.notificationCanceled.set(false);
                notificationId = 10436;
            }
            notificationManager.notify(notificationId, notification);
        }
    }

    final void sendDelayedNotification(final Context applicationContext) {
        // Posts message 1 to a ServiceHandler after 120000 ms (two minutes); what happens next is
        // up to ServiceHandler.
        new ServiceHandler(this, applicationContext).sendEmptyMessageDelayed(1, 120000L);
    }

    @ResultIgnorabilityUnspecified
    public final boolean showErrorDialogWithCallback(@NonNull Activity activity, @NonNull g_2 apiClient, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Like getErrorDialog, but the intent is wrapped with b0_2.c using apiClient and the
        // constant 2.
        Dialog dialog = createErrorDialog(activity, errorCode, b0_2.c(apiClient, getErrorResolutionIntent(activity, errorCode, UnityPlayerActivity.adjustValue("")), 2), cancelListener, null);
        if (dialog == null) {
            return false;
        }
        showDialog(activity, dialog, UnityPlayerActivity.adjustValue(""), cancelListener);
        return true;
    }

    public final boolean resolveErrorWithNotification(@NonNull Context applicationContext, @NonNull ConnectionOutcome connectionOutcome, int requestCode) {
        // A restricted context never gets a notification and the method returns false.
        if (!ContextRestrictions.isRestricted(applicationContext)) {
            PendingIntent resolutionPendingIntent = getResolutionPendingIntent(applicationContext, connectionOutcome);
            if (resolutionPendingIntent != null) {
                // The resolution is carried inside a GoogleApiActivity intent with requestCode,
                // launched by an activity PendingIntent with request code 0; FLAG_UPDATE_CURRENT
                // lets repeated calls refresh its extras instead of creating a new one.
                sendNotification(applicationContext, connectionOutcome.getErrorCode(), null, PendingIntent.getActivity(applicationContext, 0, GoogleApiActivity.a(applicationContext, resolutionPendingIntent, requestCode, true), PendingIntentDefaults.flags | PendingIntent.FLAG_UPDATE_CURRENT));
                return true;
            }
        }
        return false;
    }
}
