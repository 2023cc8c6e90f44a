/*
 * The methods work together as follows: validateObjectHeader gives the object's end, each field's
 * int comes from readHeader, and getFieldId picks the field. A typed read or skipUnknownField then
 * consumes the field, and ensureAtEnd finally checks the stop position. Every read takes the
 * field's header so it can work out the size and keep the parcel aligned. Every layout error is a
 * ParseException carrying the parcel's position and size.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads records written by ParcelWriter: an object header, then fields, each led by an int header that holds the field
 * id in its low 16 bits and the field's size in its high 16 bits (0xFFFF there: the size follows as an int).
 */
public final class ParcelReader {
    static final int OBJECT_HEADER = 0x4F45;

    private ParcelReader() {
    }

    public static final class ParseException extends RuntimeException {
        /**
         * Appends where the parcel stood and how large it is, for example " (position 40, size
         * 64)".
         */
        ParseException(String message, Parcel parcel) {
            super(message + " (position " + parcel.dataPosition() + ", size " + parcel.dataSize() + ")");
        }
    }

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    static int readSize(Parcel parcel, int header) {
        // If the high 16 bits are all set, the size follows as the next int. Otherwise >>> 16
        // reads them unsigned: header 0x00040007 is field 7 with size 4, and nothing more is read.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        // start is the position after the header and any size int, so the size counts only the
        // object's fields.
        int start = parcel.dataPosition();
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new ParseException("Expected object header, got field " + getFieldId(header), parcel);
        }
        int end = start + size;
        // A negative size, or one reaching past dataSize, fails here before any field is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Object size " + size + " is out of bounds", parcel);
        }
        return end;
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        // Fixed-size reads insist on the exact size, so a field of size 4 read as a long (which
        // expects 8) throws instead of misreading the stream.
        if (size != expected) {
            throw new ParseException("Field " + getFieldId(header) + " has size " + size + ", expected " + expected, parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start + size, whatever readString consumed, leaves the parcel at the next
        // field's header.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        // The creator may read less than the field holds; the jump keeps the next header aligned.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Moves past the field's data without reading it, so fields this reader doesn't handle are
        // passed over.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Throws whenever the position differs from end, after reading either too much or too
        // little.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }
}
