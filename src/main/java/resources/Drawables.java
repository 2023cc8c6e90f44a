/*
 * Names the action icon's resource id from app.start.R.
 */
package resources;

import app.start.R;

/** Drawables of the services-host notifications. */
public final class Drawables {
    public static final int notificationActionIcon = R.drawable.services_action;

    private Drawables() {
    }
}
