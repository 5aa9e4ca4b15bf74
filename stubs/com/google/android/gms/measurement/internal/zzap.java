// Stand-in for Firebase measurement's obfuscated event-params parcel (com.google.android.gms.measurement.internal.zzap), read by EventParcelCreator.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class zzap {
    public static final Parcelable.Creator<zzap> CREATOR = new Parcelable.Creator<zzap>() {
        @Override
        public zzap createFromParcel(Parcel parcel) {
            return new zzap(parcel.readBundle());
        }

        @Override
        public zzap[] newArray(int size) {
            return new zzap[size];
        }
    };

    public final Bundle params;

    public zzap(Bundle params) {
        this.params = params;
    }
}
