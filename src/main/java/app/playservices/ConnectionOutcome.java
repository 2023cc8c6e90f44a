/*
 * Carries one connection result across processes as a Parcelable: a status code, an optional
 * PendingIntent that can resolve it, a message and a version. The status code drives both
 * hasResolution and the readable names from getStatusString. writeToParcel writes all four fields,
 * and CREATOR is the Parcelable factory the platform uses to read instances back.
 */
package app.playservices;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

/** Outcome of a connection to the services host: an availability status and, where the user can fix it, a resolution. */
public final class ConnectionOutcome implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ConnectionOutcome> CREATOR = new StatusCreator();

    private final int version;
    private final int errorCode;
    private final PendingIntent resolution;
    private final String message;

    ConnectionOutcome(int version, int errorCode, PendingIntent resolution, String message) {
        this.version = version;
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean hasResolution() {
        // True only for a failure with an intent to start: code 0 with a resolution gives false,
        // and so does code 2 with a null one.
        return errorCode != 0 && resolution != null;
    }

    static String getStatusString(int errorCode) {
        switch (errorCode) {
            case 0:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 9:
                return "SERVICE_INVALID";
            case 18:
                return "SERVICE_UPDATING";
            default:
                // Codes without a case, such as 5, come back as UNKNOWN_ERROR_CODE(5) rather than
                // failing.
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a start position that finishObject needs to close the object; the
        // field ids 1 to 4 tag each value.
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeInt(parcel, 2, errorCode);
        ParcelWriter.writeParcelable(parcel, 3, resolution, flags);
        ParcelWriter.writeString(parcel, 4, message);
        ParcelWriter.finishObject(parcel, start);
    }
}
