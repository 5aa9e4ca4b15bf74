/*
 * Generic interface that declares no members of its own and only extends Callback0<R>.
 */
package unnamed

internal interface Function6<in P1, in P2, in P3, in P4, in P5, out R>: Callback0<R>
