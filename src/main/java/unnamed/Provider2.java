/*
 * Subtype of Provider that declares no members of its own.
 */
package unnamed;

public interface Provider2<T> extends Provider<T> {
}
