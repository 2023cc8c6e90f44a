/*
 * Rebuilds a ConnectionOutcome from a parcel of tagged fields: 1 is an int passed as version, 2
 * the error code, 3 a PendingIntent read through PendingIntent.CREATOR and 4 the message. Other
 * ids are skipped. Reading stops at the end offset from validateObjectHeader, and ensureAtEnd
 * checks that the position matches it.
 */
package app.playservices;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Absent fields keep these defaults; for example, a parcel with only field 2 set to 7
        // yields version 0, errorCode 7, no PendingIntent and no message.
        int version = 0;
        PendingIntent pendingIntent = null;
        int errorCode = 0;
        String message = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                errorCode = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                pendingIntent = ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            } else if (fieldId != 4) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                message = ParcelReader.createString(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionOutcome(version, errorCode, pendingIntent, message);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ConnectionOutcome[i];
    }
}
