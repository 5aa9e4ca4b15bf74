// Stand-in for the interface Realm's annotation processor generates for NotificationTopicSubscription (Realm does not run on the JVM).
package io.realm;

public interface com_torravio_btg_data_model_Database_NotificationTopicSubscriptionRealmProxyInterface {
    public boolean realmGet$is_active();
    public boolean realmGet$is_permanent();
    public String realmGet$topic_name();
    public void realmSet$is_active(boolean is_active);
    public void realmSet$is_permanent(boolean is_permanent);
    public void realmSet$topic_name(String topic_name);
}
