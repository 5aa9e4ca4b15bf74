/*
 * Empty final class that carries only the deprecation annotation.
 */
package unnamed;

@Deprecated
public final class DeprecatedPlaceholder {}
