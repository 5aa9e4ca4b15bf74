/*
 * Generic type over a source type F and target type T, declaring no methods.
 */
package unnamed;

public interface Converter<F, T> {
}
