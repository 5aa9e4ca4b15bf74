/*
 * A factory that builds a new ExecutorBackend on every get() call. It pulls a context, an executor
 * and a clock from the three providers in that order, and keeps nothing between calls.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorBackedFactory implements Factory {
    public final Provider<Clock> clockProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Executor> executorProvider;

    public ExecutorBackedFactory(Provider<Context> provider, Provider<Executor> provider2, Provider<Clock> provider3) {
        this.contextProvider = provider;
        this.executorProvider = provider2;
        this.clockProvider = provider3;
    }

    @Override
    public final Object get() {
        return new ExecutorBackend(this.contextProvider.get(), this.executorProvider.get(), this.clockProvider.get());
    }
}
