/*
 * Single-method test that accepts or rejects one string.
 */
package unnamed;

public abstract interface StringPredicate {
  public abstract boolean test(String value);
}
