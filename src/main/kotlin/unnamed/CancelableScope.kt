/*
 * Scope that can report its cancellation as a CancellationException.
 */
package unnamed

import java.util.concurrent.CancellationException

internal interface CancelableScope: Scope {
    fun getCancellationException(): CancellationException
}
