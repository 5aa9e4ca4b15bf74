/*
 * Implements ErrorReporter by discarding every plain and throttled error, so both logging calls do
 * nothing.
 */
package unnamed;

public final class NoopErrorReporter implements ErrorReporter {
    @Override
    public final void logError(Throwable throwable, String message) {
    }

    @Override
    public final void logThrottledError(Throwable throwable, String message, float rate) {
    }
}
