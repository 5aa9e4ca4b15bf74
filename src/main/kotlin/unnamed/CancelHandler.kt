/*
 * Abstract handler node that also acts as a Callback3 over Throwable; subclasses implement handle.
 */
package unnamed

internal abstract class CancelHandler : HandlerNode(), Callback3<Throwable, UnitResult> {
    public abstract fun handle(cause: Throwable)
}
