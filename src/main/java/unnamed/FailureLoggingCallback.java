/*
 * Completion callback that ignores success and logs any failure, with its throwable, under the
 * message string given at construction.
 */
package unnamed;

public final class FailureLoggingCallback implements CompletionCallback<Object> {

    public final String onFailure;

    public FailureLoggingCallback(String str) {
        this.onFailure = str;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onFailure(Throwable th) {
        ThreadUtils.getLogger().e(th, this.onFailure);
    }
}
