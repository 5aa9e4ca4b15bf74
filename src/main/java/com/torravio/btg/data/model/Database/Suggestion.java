/*
 * Realm-stored search entry: a query string, the date of the search, an integer id and a profile
 * identifier. Getters and setters delegate to realmGet$ and realmSet$ accessors that read and
 * write the public fields; a managed proxy supplies these accessors for stored objects. The
 * constructor lets such a proxy inject its context.
 */
package com.torravio.btg.data.model.Database;

import java.util.Date;

import io.realm.com_torravio_btg_data_model_Database_SuggestionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Suggestion extends RealmObject implements com_torravio_btg_data_model_Database_SuggestionRealmProxyInterface {

    /**
     * Null until set; nothing here fills in the search date automatically.
     */
    public Date date_search;

    /**
     * Plain int with no primary-key annotation, so nothing here enforces a unique id, and an id
     * that is never set reads as 0.
     */
    public int id;
    public String id_profile;
    public String query;

    public Suggestion(){
        // lets a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getDate_search() {
        return realmGet$date_search();
    }

    public void setDate_search(Date date_search) {
        realmSet$date_search(date_search);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }


    public String getId_profile() {
        return realmGet$id_profile();
    }

    public void setId_profile(String id_profile) {
        realmSet$id_profile(id_profile);
    }

    public String getQuery() {
        return realmGet$query();
    }

    public void setQuery(String query) {
        realmSet$query(query);
    }

    @Override
    public Date realmGet$date_search() {
        return date_search;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$id_profile() {
        return id_profile;
    }

    @Override
    public String realmGet$query() {
        return query;
    }

    public void realmSet$date_search(Date date_search) {
        this.date_search = date_search;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    public void realmSet$id_profile(String id_profile) {
        this.id_profile = id_profile;
    }

    /**
     * Stores the query as given, including null or empty text.
     */
    public void realmSet$query(String query) {
        this.query = query;
    }
}
