/*
 * Creates a CancellationException from a message and attaches the cause through initCause, since
 * its constructor takes only a message.
 */
package unnamed

import java.util.concurrent.CancellationException

internal object CancellationExceptions {
    fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
        return CancellationException(message).also {
            it.initCause(cause)
        }
    }
}
