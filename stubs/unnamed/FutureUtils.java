// Stand-in for Google Mobile Ads SDK internals (renamed Guava Futures; the combinators are not rebuilt; shared name, other families may add members).
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

final class FutureUtils {
    static <T> Future<T> immediateFuture(T value) {
        return PendingFuture.done(value);
    }

    static <T> Future<T> immediate(T value) {
        return PendingFuture.done(value);
    }

    static <T> ListenableFuture<T> completedFuture(T value) {
        SettableValueFuture<T> future = SettableValueFuture.create();
        future.set(value);
        return future;
    }

    static <T> Future<T> of(T value) {
        return PendingFuture.done(value);
    }

    /**
     * Throws instead of returning a future of function applied to input, as Guava's
     * Futures.transform does, and the combinators below throw likewise.
     */
    static <A, B> Future<B> transform(Future<A> input, Function<? super A, ? extends B> function, Executor executor) {
        throw new UnsupportedOperationException();
    }

    static <A, B> Future<B> transformAsync(Future<A> input, Function<? super A, ? extends Future<B>> function, Executor executor) {
        throw new UnsupportedOperationException();
    }

    static <V, X extends Throwable> FutureValue<V> catching(Future<? extends V> input, Class<X> type, Function<? super X, ?> fallback, Executor executor) {
        throw new UnsupportedOperationException();
    }

    static <T> Future<T> withTimeout(Future<T> input, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        throw new UnsupportedOperationException();
    }

    static <T> void addCallback(Future<T> future, AsyncCallback<? super T> callback, Executor executor) {
        throw new UnsupportedOperationException();
    }
}
