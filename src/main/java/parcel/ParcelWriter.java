/*
 * A variable-size field is written as a header with all high bits set, a placeholder size int and
 * then the data, after which finish goes back and fills in the real size. Ints and longs instead
 * get a compact header with the size in its high bits. beginObject and finishObject must be paired
 * around an object's fields, because finish needs the start that begin returned.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** Writes records in the layout that ParcelReader reads; a null String or Parcelable field is left out. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Starts a field whose size is filled in by finish; returns where its data starts. */
    private static int begin(Parcel parcel, int id) {
        // 0xFFFF in the high 16 bits tells ParcelReader.readSize to read the next int as the size;
        // id must fit in the low 16 bits.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size int sits just before start: for example, start 108 and end 140 writes 32 at
        // 104, then returns to 140 so writing continues after the field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObject(Parcel parcel) {
        return begin(parcel, ParcelReader.OBJECT_HEADER);
    }

    public static void finishObject(Parcel parcel, int start) {
        finish(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // 4 << 16 | id puts the size 4 into the header, so no separate size int is written.
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = begin(parcel, id);
            parcel.writeString(value);
            finish(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = begin(parcel, id);
            value.writeToParcel(parcel, flags);
            finish(parcel, start);
        }
    }
}
