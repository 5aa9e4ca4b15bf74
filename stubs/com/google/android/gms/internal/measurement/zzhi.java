// Stand-in for Firebase measurement's bundled protobuf CodedOutputStream (obfuscated zzhi), named by MapEntryUtil.
package com.google.android.gms.internal.measurement;

public abstract class zzhi {
}
