/*
 * Rebuilds a zzae from a parcel by walking numbered fields up to an end position read at the
 * start. Ids 1 through 7 fill local values, which are then passed to the constructor in id order.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzae;

// Parcelable.Creator that reads a zzae from its SafeParcelable field layout
public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        String firstText = null;
        long firstLong = 0;
        long secondLong = 0;
        boolean flag = false;
        String secondText = null;
        String thirdText = null;
        Bundle bundle = null;
        // The order of fields in the parcel does not matter, and a repeated id overwrites its
        // earlier value. Fields that never appear keep their defaults of null, 0 or false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            switch (SafeParcelReader.v(header)) {
                case 1:
                    firstLong = SafeParcelReader.G(parcel, header);
                    break;
                case 2:
                    secondLong = SafeParcelReader.G(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.w(parcel, header);
                    break;
                case 4:
                    firstText = SafeParcelReader.p(parcel, header);
                    break;
                case 5:
                    secondText = SafeParcelReader.p(parcel, header);
                    break;
                case 6:
                    thirdText = SafeParcelReader.p(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.f(parcel, header);
                    break;
                // Unknown ids go to the skip call, so a parcel carrying extra fields still reads
                // correctly.
                default:
                    SafeParcelReader.J(parcel, header);
                    break;
            }
        }
        SafeParcelReader.u(parcel, end);
        return new zzae(firstLong, secondLong, flag, firstText, secondText, thirdText, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzae[size];
    }
}
