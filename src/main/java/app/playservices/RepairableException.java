/*
 * A checked exception carrying an error code, a message and the Intent that resolves it.
 */
package app.playservices;

import android.content.Intent;

/** The services host is not usable yet, but the user can fix it by starting the carried Intent. */
public class RepairableException extends Exception {
    public final int errorCode;
    private final Intent intent;

    public RepairableException(int errorCode, String message, Intent intent) {
        super(message);
        this.errorCode = errorCode;
        this.intent = intent;
    }

    public Intent getIntent() {
        // Each call returns a fresh copy, so changes a caller makes never reach the stored Intent.
        return new Intent(intent);
    }
}
