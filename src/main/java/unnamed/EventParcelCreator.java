/*
 * Rebuilds a zzaq from a safe-parcel stream. validateObjectHeader returns the end offset, and each
 * field header read before that offset is dispatched by id: 2 and 4 are strings, 3 is a nested
 * zzap, and 5 is a long. Fields that never appear keep null or 0. ensureAtEnd then checks that
 * reading stopped exactly at the end offset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzaq;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0;
        String secondString = null;
        String firstString = null;
        zzap parcelable = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    parcelable = SafeParcelReader.createParcelable(parcel, header, zzap.CREATOR);
                    break;
                }
                case 4: {
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                default: {
                    // Unknown field ids are skipped by their declared length instead of failing,
                    // so parcels with extra fields still decode.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaq(firstString, parcelable, secondString, longValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaq[size];
    }
}
