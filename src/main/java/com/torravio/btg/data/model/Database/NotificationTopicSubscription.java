/*
 * Stores topic subscription flags in the default Realm and offers static helpers to add, remove
 * and look them up. Each writer opens the default Realm, runs one transaction, swallows any
 * exception and closes the Realm in finally, so callers get no signal of failure. Rows are matched
 * by the stored field names "topic_name" and "is_permanent"; the JSON keys in jsonKeys are a
 * separate set of names that happen to be equal. Nothing prevents two rows with the same topic
 * name.
 */
package com.torravio.btg.data.model.Database;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.com_torravio_btg_data_model_Database_NotificationTopicSubscriptionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class NotificationTopicSubscription extends RealmObject implements com_torravio_btg_data_model_Database_NotificationTopicSubscriptionRealmProxyInterface {

    /**
     * Keys read from incoming JSON by Add(JSONObject); changing them affects only JSON parsing,
     * not the Realm queries that use field names.
     */
    public static class jsonKeys {
        public static String topicName = "topic_name";
        public static String isPermanent = "is_permanent";
        public static String isActive = "is_active";
    }

    /**
     * Creates one row from JSON. "topic_name" is required, and both flags default to false when
     * missing. If the topic name is missing, getString throws, the catch skips copyToRealm, and
     * the transaction commits with nothing written.
     */
    public static void Add(final JSONObject jsonObject) {
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        NotificationTopicSubscription topicSubscription = new NotificationTopicSubscription();
                        topicSubscription.setTopicName(jsonObject.getString(jsonKeys.topicName));
                        topicSubscription.setPermanent(jsonObject.optBoolean(jsonKeys.isPermanent, false));
                        topicSubscription.setActive(jsonObject.optBoolean(jsonKeys.isActive, false));
                        // copyToRealm stores a managed copy; the local object stays unmanaged and
                        // is then discarded.
                        realm.copyToRealm(topicSubscription);
                    } catch (JSONException e) {
                        //ignored
                    }
                }
            });

        } catch (Exception ignored) {
        } finally {
            // Runs even after a failed transaction, releasing the instance from
            // getDefaultInstance. The null check covers the case where opening the Realm threw
            // before assignment.
            if (realm != null) realm.close();
        }

    }

    /**
     * Performs the same write without JSON; topicName is passed through as given, and any failure
     * is swallowed.
     */
    public static void Add(final String topicName, final boolean isPermanent, final boolean isActive) {
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    NotificationTopicSubscription topicSubscription = new NotificationTopicSubscription();
                    topicSubscription.setTopicName(topicName);
                    topicSubscription.setPermanent(isPermanent);
                    topicSubscription.setActive(isActive);
                    realm.copyToRealm(topicSubscription);
                }
            });

        } catch (Exception ignored) {
        } finally {
            if (realm != null) realm.close();
        }

    }

    /**
     * Deletes only the first row whose topic_name equals topicName. If Add ran twice for one name,
     * one row remains; an unknown name does nothing.
     */
    public static void remove(final String topicName) {
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    NotificationTopicSubscription topicSubscription = (NotificationTopicSubscription) realm.where(NotificationTopicSubscription.class)
                            .equalTo("topic_name", topicName)
                            .findFirst();
                    if (topicSubscription != null) topicSubscription.deleteFromRealm();
                }
            });

        } catch (Exception ignored) {
        } finally {
            if (realm != null) realm.close();
        }

    }

    /**
     * Returns the first row matching both the name and the permanence flag, or null if none
     * matches. The result is a managed object bound to the Realm instance opened on this call and
     * usable only on the calling thread.
     */
    public static NotificationTopicSubscription getTopicSubscriptionWithName(String topicName, boolean isPermanent) {
        Realm realm = Realm.getDefaultInstance();
        return (NotificationTopicSubscription) realm.where(NotificationTopicSubscription.class)
                .equalTo("topic_name", topicName)
                .equalTo("is_permanent", isPermanent)
                .findFirst();
    }

    public String topic_name;
    public boolean is_permanent;
    public boolean is_active;

    /**
     * The injection runs only when this is a proxy instance; objects built in Add stay unmanaged
     * until copyToRealm.
     */
    public NotificationTopicSubscription() {
        // lets a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getTopicName() {
        return realmGet$topic_name();
    }

    public void setTopicName(String topicName) {
        realmSet$topic_name(topicName);
    }

    /**
     * Routes through the accessor so a managed proxy returns the stored flag instead of the field.
     */
    public boolean isPermanent() {
        return realmGet$is_permanent();
    }

    public void setPermanent(boolean permanent) {
        realmSet$is_permanent(permanent);
    }

    public boolean isActive() {
        return realmGet$is_active();
    }

    public void setActive(boolean active) {
        realmSet$is_active(active);
    }

    @Override
    public boolean realmGet$is_active() {
        return is_active;
    }

    @Override
    public boolean realmGet$is_permanent() {
        return is_permanent;
    }

    @Override
    public String realmGet$topic_name() {
        return topic_name;
    }

    public void realmSet$is_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void realmSet$is_permanent(boolean is_permanent) {
        this.is_permanent = is_permanent;
    }

    public void realmSet$topic_name(String topic_name) {
        this.topic_name = topic_name;
    }
}
