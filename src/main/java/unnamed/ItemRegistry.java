/*
 * Contract for creating an Item from properties and adding or removing items.
 */
package unnamed;

public interface ItemRegistry {
    Item createItem(Item.Properties itemProps);

    void removeItem(Item item);

    void addItem(Item item);
}
