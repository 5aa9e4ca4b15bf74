// Stand-in for Google Mobile Ads SDK internals (obfuscated type of com.google.android.gms.internal.ads; no served package holds it).
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class zzvc {
    public zza q;
    public Bundle t;

    public static class zza {
        public String h;
    }
}
