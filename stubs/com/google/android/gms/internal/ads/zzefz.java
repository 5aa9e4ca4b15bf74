// Stand-in for Google Mobile Ads' bundled protobuf CodedOutputStream (obfuscated zzefz) as SerializableMessage names it;
// FieldWriter, its main user, stays out of the build (see README).
package com.google.android.gms.internal.ads;

import java.io.IOException;

public abstract class zzefz {
    public static class zza extends IOException {
    }
}
