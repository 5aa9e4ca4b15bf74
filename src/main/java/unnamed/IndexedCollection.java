/*
 * Element collection that can also return an ElementView for a given index.
 */
package unnamed;

public interface IndexedCollection<E> extends ElementCollection<E> {
    ElementView<E> getViewAt(int index);
}
