// Stand-in for Firebase measurement's obfuscated init-params parcel (com.google.android.gms.internal.measurement.zzae), built by ParcelCreator.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzae {
    public zzae(long id, long timestamp, boolean flag, String origin, String name, String value, Bundle extras) {
    }
}
