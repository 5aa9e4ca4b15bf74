/*
 * Rebuilds a zzuw from a SafeParcel-encoded Parcel by reading tagged fields up to the object's end
 * offset, then constructing it from the four collected values. newArray supplies typed arrays for
 * Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.ads.zzuw;

public final class PayloadParcelCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    int end = SafeParcelReader.validateObjectHeader(in);
    int type = 0;
    String title = null;
    String text = null;
    zzuw nestedPayload = null;

    // Fields may arrive in any order, and absent ones keep their defaults of 0 or null. Unknown
    // ids are skipped, so extra fields do not break reading.
    while (in.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          type = SafeParcelReader.readInt(in, header);
          break;
        }
        case 2: {
          title = SafeParcelReader.createString(in, header);
          break;
        }
        case 3: {
          text = SafeParcelReader.createString(in, header);
          break;
        }
        case 4: {
          // Field 4 nests another zzuw read through the same CREATOR, so payloads can chain.
          nestedPayload = SafeParcelReader.createParcelable(in, header, zzuw.CREATOR);
          break;
        }
        default: {
          SafeParcelReader.skipUnknownField(in, header);
        }
      }
    }
    // Throws if reading did not stop exactly at the object's end offset.
    SafeParcelReader.ensureAtEnd(in, end);
    return new zzuw(type, title, text, nestedPayload);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzuw[size];
  }
}
