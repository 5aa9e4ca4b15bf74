// Stand-in for Google Mobile Ads SDK internals (obfuscated type of com.google.android.gms.internal.ads; no served package holds it).
package com.google.android.gms.internal.ads;

import android.os.Parcelable;
import unnamed.PayloadParcelCreator;

public class zzuw {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzuw> CREATOR = new PayloadParcelCreator();

    public zzuw(int type, String title, String text, zzuw nested) {
    }
}
