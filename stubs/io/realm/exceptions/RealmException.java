// Stand-in for io.realm.exceptions.RealmException (Realm's native library does not load on the JVM).
package io.realm.exceptions;

public class RealmException extends RuntimeException {
    /**
     * Realm's class also takes a message alone.
     */
    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
