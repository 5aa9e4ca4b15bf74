/*
 * Rebuilds a zzn object from a SafeParcel-formatted Parcel. It reads the object header to find
 * where the object's data ends, then loops over field headers. Each field id picks whether a
 * string, long, int, boolean, Boolean or string list is read into a local, and unknown ids are
 * skipped. Fields missing from the parcel keep the defaults set before the loop. After checking
 * that reading stopped exactly at the end, all 23 values go to the zzn constructor in a fixed
 * order, and newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

public final class ConfigParcelCreator implements Parcelable.Creator  {
    @Override
    public final Object createFromParcel(Parcel parcel) {int n = SafeParcelReader.validateObjectHeader(parcel);
        String string = null;
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        long l = 0L;
        long l2 = 0L;
        // Fields 9, 16 and 17 default to true, so a parcel that omits them still yields true
        // flags.
        boolean bl2 = true;
        boolean bl3 = false;
        // Field 11 defaults to Integer.MIN_VALUE widened to long, not to zero, when it is absent.
        long l3 = -2147483648L;
        String string6 = null;
        long l4 = 0L;
        long l5 = 0L;
        int n2 = 0;
        boolean bl4 = true;
        boolean bl5 = true;
        boolean bl6 = false;
        String string7 = null;
        // Boxed so that field 21 can stay null when it is not written, which is distinct from
        // false.
        Boolean bl7 = null;
        long l6 = 0L;
        ArrayList<String> arrayList = null;
        String string8 = null;
        // Unlike the other strings, field 25 defaults to an empty string instead of null.
        String string9 = "";
        while (parcel.dataPosition() < n) {
            // Each header packs a field id and that field's size, and getFieldId extracts the id
            // that selects the branch.
            int n3 = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(n3)) {
                // Ids without a case, such as 1 and 20, are skipped by their size, so parcels
                // carrying extra fields still parse.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, n3);
                    break;
                }
                case 2: {
                    string = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 3: {
                    string2 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 4: {
                    string3 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 5: {
                    string4 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 6: {
                    l = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 7: {
                    l2 = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 8: {
                    string5 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 9: {
                    bl2 = SafeParcelReader.readBoolean(parcel, n3);
                    break;
                }
                case 10: {
                    bl3 = SafeParcelReader.readBoolean(parcel, n3);
                    break;
                }
                case 11: {
                    l3 = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 12: {
                    string6 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 13: {
                    l4 = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 14: {
                    l5 = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 15: {
                    n2 = SafeParcelReader.readInt(parcel, n3);
                    break;
                }
                case 16: {
                    bl4 = SafeParcelReader.readBoolean(parcel, n3);
                    break;
                }
                case 17: {
                    bl5 = SafeParcelReader.readBoolean(parcel, n3);
                    break;
                }
                case 18: {
                    bl6 = SafeParcelReader.readBoolean(parcel, n3);
                    break;
                }
                case 19: {
                    string7 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 21: {
                    bl7 = SafeParcelReader.readBooleanObject(parcel, n3);
                    break;
                }
                case 22: {
                    l6 = SafeParcelReader.readLong(parcel, n3);
                    break;
                }
                case 23: {
                    arrayList = SafeParcelReader.createStringList(parcel, n3);
                    break;
                }
                case 24: {
                    string8 = SafeParcelReader.createString(parcel, n3);
                    break;
                }
                case 25: {
                    string9 = SafeParcelReader.createString(parcel, n3);
                }
            }
        }
        // Throws if the reads did not finish exactly at the end position taken from the object
        // header.
        SafeParcelReader.ensureAtEnd(parcel, n);
        // Arguments follow the constructor's order, not field-id order; for example, string5 from
        // field 8 comes after the longs from fields 6 and 7.
        zzn zzn2 = new zzn(string, string2, string3, string4, l, l2, string5, bl2, bl3, l3, string6, l4, l5, n2, bl4, bl5, bl6, string7, bl7, l6, arrayList, string8, string9);
        return zzn2;
    }
    @Override
    public final Object[] newArray(int n) {
        // Returns a zzn array of length n, as Parcelable.Creator requires for typed arrays.
        return new zzn[n];
    }
}
