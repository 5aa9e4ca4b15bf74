/*
 * Declares four contravariant input type parameters and one covariant result, extending qr0<R>.
 */
package unnamed

interface nr0<in P1, in P2, in P3, in P4, out R> : qr0<R>
