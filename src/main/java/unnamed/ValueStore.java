/*
 * Key-value store contract: put values or booleans, read by key, clear all.
 */
package unnamed;

public interface ValueStore {
    void put(String key, StoredValue object);

    void putBoolean(String key, boolean object);

    StoredValue get(String key);

    void clear();
}
