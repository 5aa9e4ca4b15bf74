/*
 * Abstract subclass of t81 that adds no members of its own.
 */
package unnamed

abstract class nu0 : t81()
