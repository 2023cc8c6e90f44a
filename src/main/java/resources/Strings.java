/*
 * Three resource ids from app.start.R, for the notification's action label, ticker text and
 * channel name.
 */
package resources;

import app.start.R;

/** Strings of the services-host notifications. */
public final class Strings {
    public static final int notificationActionLabel = R.string.services_notification_action;
    public static final int notificationTicker = R.string.services_notification_ticker;
    public static final int notificationChannelName = R.string.services_notification_channel;

    private Strings() {
    }
}
