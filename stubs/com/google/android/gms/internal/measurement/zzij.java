// Stand-in for Firebase measurement's bundled protobuf InvalidProtocolBufferException (obfuscated zzij), thrown by Utf8Unsafe.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzij extends IOException {
    public zzij(String message) {
        super(message);
    }

    public static zzij f() {
        return new zzij("Protocol message had invalid UTF-8.");
    }
}
