// Stand-in for Google Mobile Ads SDK internals (obfuscated type of com.google.android.gms.internal.ads; no served package holds it).
package com.google.android.gms.internal.ads;

public class zzta {
}
