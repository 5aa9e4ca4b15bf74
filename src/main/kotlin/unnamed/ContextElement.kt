/*
 * Context element, looked up by its companion Key, that holds a mutable active flag.
 */
package unnamed

internal class ContextElement : AbstractKeyElement(Key) {
    @JvmField
    var active: Boolean = false

    companion object Key: Context.Key<ContextElement>
}
