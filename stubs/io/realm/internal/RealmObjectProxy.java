// Stand-in for io.realm.internal.RealmObjectProxy (Realm's generated proxies are not built here).
package io.realm.internal;

public interface RealmObjectProxy {
    /**
     * Realm's interface also declares realmGet$proxyState.
     */
    void realm$injectObjectContext();
}
