// Stand-in for the interface Realm's annotation processor generates for ElementData (Realm does not run on the JVM).
package io.realm;

import java.util.Date;

public interface com_torravio_btg_data_model_Database_ElementDataRealmProxyInterface {
    public String realmGet$content();
    public Date realmGet$date_init();
    public int realmGet$id();
    public String realmGet$id_content();
    public String realmGet$id_profile();
    public int realmGet$state();
    public int realmGet$type();
    public void realmSet$content(String content);
    public void realmSet$date_init(Date date_init);
    public void realmSet$id(int id);
    public void realmSet$id_content(String id_content);
    public void realmSet$id_profile(String id_profile);
    public void realmSet$state(int state);
    public void realmSet$type(int type);
}
