// Stand-in for io.realm.internal.OsRealmConfig (Realm's native library does not load on the JVM); only the type is named.
package io.realm.internal;

public class OsRealmConfig {
}
