// Stand-in for play-services-basement's SafeParcelReader with the obfuscated member names the Google Mobile Ads internals call
// (K, C, v, E, J, u are validateObjectHeader, readHeader, getFieldId, readInt, skipUnknownField, ensureAtEnd;
// G, w, p, f are readLong, readBoolean, createString, createBundle, as the measurement internals call them).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Skips the library's checks that the header is an object header and that the computed end lies
 * inside the parcel.
 */
public class SafeParcelReader {
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    public static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = readSize(parcel, header);
        return parcel.dataPosition() + size;
    }

    /**
     * Ignores the stored size, where the library throws unless it is 4 bytes; readLong (8),
     * readBoolean and readBooleanObject skip that check too.
     */
    public static int readInt(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    /**
     * Throws IllegalStateException, where the library throws its own
     * SafeParcelReader.ParseException, so handlers of that type miss it.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static int K(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int C(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int v(int header) {
        return getFieldId(header);
    }

    public static int E(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    public static void J(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    public static void u(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt() != 0;
    }

    public static Boolean readBooleanObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        return size == 0 ? null : parcel.readInt() != 0;
    }

    public static java.util.ArrayList<String> createStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        java.util.ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static android.os.Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        android.os.Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static long G(Parcel parcel, int header) {
        return readLong(parcel, header);
    }

    public static boolean w(Parcel parcel, int header) {
        return readBoolean(parcel, header);
    }

    public static String p(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    public static android.os.Bundle f(Parcel parcel, int header) {
        return createBundle(parcel, header);
    }
}
