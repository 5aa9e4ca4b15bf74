/*
 * Rebuilds a zzapo from a Parcel: it reads values for field ids 1, 2 and 3 into three ints and
 * passes them in that order to the zzapo constructor. newArray makes zzapo arrays of the requested
 * size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzapo;

public final class ThreeIntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.K(parcel);
        int first = 0;
        int second = 0;
        int third = 0;
        // The loop runs until dataPosition reaches end, and each header's id picks the target.
        // Other ids are passed to J. A repeated id overwrites the earlier value, and ids that
        // never appear leave their int at 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.C(parcel);
            int fieldId = SafeParcelReader.v(header);
            if (fieldId == 1) {
                first = SafeParcelReader.E(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.J(parcel, header);
                } else {
                    third = SafeParcelReader.E(parcel, header);
                }
            } else {
                second = SafeParcelReader.E(parcel, header);
            }
        }
        // u is called with end after the loop and before the object is built.
        SafeParcelReader.u(parcel, end);
        return new zzapo(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzapo[size];
    }
}
