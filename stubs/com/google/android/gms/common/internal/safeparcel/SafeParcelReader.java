// Stand-in for play-services-basement's SafeParcelReader with the obfuscated member names the Google Mobile Ads internals call
// (K, C, v, E, J, u are validateObjectHeader, readHeader, getFieldId, readInt, skipUnknownField, ensureAtEnd).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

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
}
