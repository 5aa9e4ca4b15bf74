/*
 * List type adding snapshots, listener registration and indexed value lookup.
 */
package unnamed;

import java.util.List;

public interface ItemList extends List {

    List<?> getAll();

    ItemList snapshot();

    void registerListener(FieldType listener);

    Object getValueAt(int index);


}
