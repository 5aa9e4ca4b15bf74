// Stand-ins for Guava's futures internals (ListenableFuture, AbstractFuture and its TrustedFuture, AsyncFunction,
// FutureCallback) as renamed in the MISC fragments of unnamed/; only the members those files call.
package unnamed;

import java.util.concurrent.CompletableFuture;

interface ListenableFuture<V> extends Future<V> {
}

abstract class FutureBase<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    interface Trusted<V> extends ListenableFuture<V> {
    }

    boolean set(V value) {
        return complete(value);
    }

    boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}

abstract class TrustedFutureBase<V> extends FutureBase<V> {
}

final class BaseFuture {
    // Guava's AbstractFuture.TrustedFuture, which the first commit holds as TimedGetFuture.
    abstract static class Settable<V> extends TimedGetFuture<V> {
    }
}

interface FutureFunction<I, O> {
    ListenableFuture<O> apply(I input);
}

interface FutureCallback<T> extends AsyncCallback<T> {
}

interface CompletionCallback<T> extends AsyncCallback<T> {
}

final class ResultHolder {
    Object result;
}

final class ResultStore {
    static void handleResult(ResultStore store, Object result, FutureCallback callback) {
        callback.onSuccess(result);
    }

    static void handleFailure(ResultStore store) {
    }
}
