// Stand-in for the interface Realm's annotation processor generates for Suggestion (Realm does not run on the JVM).
package io.realm;

import java.util.Date;

public interface com_torravio_btg_data_model_Database_SuggestionRealmProxyInterface {
    public Date realmGet$date_search();
    public int realmGet$id();
    public String realmGet$id_profile();
    public String realmGet$query();
    public void realmSet$date_search(Date date_search);
    public void realmSet$id(int id);
    public void realmSet$id_profile(String id_profile);
    public void realmSet$query(String query);
}
