// Stand-in for io.realm.RealmObject (Realm's native storage does not load on the JVM).
package io.realm;

public abstract class RealmObject {

    /**
     * Does nothing on an object never stored, where Realm throws.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
