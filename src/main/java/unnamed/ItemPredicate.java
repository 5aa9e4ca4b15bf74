/*
 * A single-method test on a value, usable as a lambda target.
 */
package unnamed;

@FunctionalInterface
public interface ItemPredicate<T> {
    boolean test(T value);
}
