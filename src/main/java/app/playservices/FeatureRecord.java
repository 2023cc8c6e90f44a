/*
 * Describes a named API feature with two version fields and sends it as a Parcelable, tagging
 * name, old version and version as fields 1, 2 and 3.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;

/** A feature of the services host's API that a call needs: its name and version (-1: the old int version stands). */
public final class FeatureRecord implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FeatureRecord> CREATOR = new RecordCreator();

    private final String name;
    private final int oldVersion;
    private final long version;

    public FeatureRecord(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        // A version of -1 falls back to the int one: (name, 3, -1) reports 3, while (name, 3, 7)
        // reports 7.
        return version == -1 ? oldVersion : version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeString(parcel, 1, name);
        ParcelWriter.writeInt(parcel, 2, oldVersion);
        ParcelWriter.writeLong(parcel, 3, version);
        ParcelWriter.finishObject(parcel, start);
    }
}
