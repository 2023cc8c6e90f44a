/*
 * Rebuilds a FeatureRecord from a parcel of tagged fields, reading until the end offset returned
 * by validateObjectHeader. Field 1 is the name, 2 an int and 3 a long. Other ids are skipped
 * rather than failing, and ensureAtEnd checks that reading stopped at that end.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class RecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int oldVersion = 0;
        String name = null;
        // Absent fields keep these defaults; for example, a parcel carrying only field 1 yields a
        // record with int 0 and long -1.
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                name = ParcelReader.createString(parcel, header);
            } else if (fieldId == 2) {
                oldVersion = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                version = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new FeatureRecord(name, oldVersion, version);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new FeatureRecord[i];
    }
}
