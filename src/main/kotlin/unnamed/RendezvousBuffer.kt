/*
 * Buffer variant whose flags report it as always empty and always full at the same time.
 */
package unnamed

internal open class RendezvousBuffer<E>(
    onUndeliveredElement: Callback3<E, UnitResult>?
) : AbstractBuffer<E>(onUndeliveredElement) {

    public final override val isBufferAlwaysEmpty: Boolean get() = true
    
    public final override val isBufferFull: Boolean get() = true

}
