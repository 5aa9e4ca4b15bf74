// Stand-in for io.realm.RealmConfiguration (Realm's native library does not load on the JVM); only the type is named.
package io.realm;

/**
 * Has no Builder, unlike Realm's class.
 */
public class RealmConfiguration {
}
