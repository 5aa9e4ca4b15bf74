/*
 * Passes a future's outcome on to a ResultStore and a downstream callback.
 */
package unnamed;

public final class FutureCallbackAdapter implements FutureCallback {
    public final ResultStore owner;
    public final FutureCallback delegate;

    public FutureCallbackAdapter(ResultStore resultStore, FutureCallback futureCallback) {
        this.owner = resultStore;
        this.delegate = futureCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The success value must be a ResultHolder. Only its result field is passed on, together
        // with the owning store and the delegate.
        ResultStore.handleResult(this.owner, ((ResultHolder) obj).result, this.delegate);
    }

    @Override
    public final void onFailure(Throwable th) {
        // The delegate hears of the failure before the store handles it.
        this.delegate.onFailure(th);
        ResultStore.handleFailure(this.owner);
    }
}
