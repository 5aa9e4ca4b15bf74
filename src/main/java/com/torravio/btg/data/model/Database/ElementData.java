/*
 * Realm-stored record holding text content, a start date, an integer id, content and profile
 * identifiers, and integer state and type. Every public getter and setter goes through a realmGet$
 * or realmSet$ accessor, which here reads or writes the matching public field. For a managed
 * object, Realm's proxy subclass supplies those accessors, so the getters read the database rather
 * than the fields. The constructor must run so that such a proxy receives its object context
 * before any accessor is used.
 */
package com.torravio.btg.data.model.Database;

import java.util.Date;

import io.realm.com_torravio_btg_data_model_Database_ElementDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ElementData extends RealmObject implements com_torravio_btg_data_model_Database_ElementDataRealmProxyInterface {

    /**
     * These public fields hold the values only for unmanaged instances. On a managed object, read
     * through the getters, since the accessors are what reach stored data.
     */
    public String content;
    public Date date_init;
    public int id;
    public String id_content;
    public String id_profile;
    public int state;
    public int type;

    /**
     * The instanceof test is true only for a proxy subclass. A plain new ElementData() skips the
     * injection and stays unmanaged until it is copied into a Realm.
     */
    public ElementData(){
        // lets a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates to the accessor instead of returning the field, so an override of realmGet$content
     * changes what this returns.
     */
    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public Date getDate_init() {
        return realmGet$date_init();
    }

    public void setDate_init(Date date_init) {
        realmSet$date_init(date_init);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getId_content() {
        return realmGet$id_content();
    }

    public void setId_content(String id_content) {
        realmSet$id_content(id_content);
    }

    public String getId_profile() {
        return realmGet$id_profile();
    }

    public void setId_profile(String id_profile) {
        realmSet$id_profile(id_profile);
    }

    public int getState() {
        return realmGet$state();
    }

    public void setState(int state) {
        realmSet$state(state);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    /**
     * Implements the proxy interface; the plain version returns the field, and a managed proxy
     * replaces it.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public Date realmGet$date_init() {
        return date_init;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$id_content() {
        return id_content;
    }

    @Override
    public String realmGet$id_profile() {
        return id_profile;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * Writes the field directly with no checks, so null content, a null date or negative state and
     * type values are stored as given.
     */
    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$date_init(Date date_init) {
        this.date_init = date_init;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$id_content(String id_content) {
        this.id_content = id_content;
    }

    public void realmSet$id_profile(String id_profile) {
        this.id_profile = id_profile;
    }

    public void realmSet$state(int state) {
        this.state = state;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
