// Stand-in for Firebase measurement's obfuscated event parcel (com.google.android.gms.measurement.internal.zzaq), built by EventParcelCreator.
package com.google.android.gms.measurement.internal;

public final class zzaq {
    public zzaq(String name, zzap params, String origin, long timestamp) {
    }
}
