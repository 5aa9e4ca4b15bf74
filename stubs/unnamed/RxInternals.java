// Stand-ins for RxJava internals (Disposable, EmptyDisposable, RunnableDisposable, Functions, RxJavaPlugins, Scheduler and its
// Worker, Action, the operator base) as renamed in the MISC fragments of unnamed/; only the members those files call.
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

interface Disposable {
    void dispose();

    boolean isDisposed();
}

enum Disposables2 implements Disposable {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}

final class RunnableDisposable extends AtomicReference<Runnable> implements Disposable {
    RunnableDisposable(Runnable run) {
        super(run);
    }

    @Override
    public void dispose() {
        Runnable run = getAndSet(null);
        if (run != null) {
            run.run();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == null;
    }
}

final class NoOpActions {
    static final Runnable EMPTY_RUNNABLE = () -> { };
}

final class SchedulerHooks {
    /**
     * Ignores any installed hook, which RxJavaPlugins.onSchedule would apply.
     */
    static Runnable onSchedule(Runnable run) {
        return run;
    }

    /**
     * Goes straight to the thread's uncaught handler, skipping RxJavaPlugins' installed error
     * handler, UndeliverableException wrapping and stack-trace printing.
     */
    static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}

abstract class Scheduler2 {
    abstract Worker createWorker();

    abstract Disposable scheduleDirect(Runnable run);

    abstract Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit);

    abstract static class Worker implements Disposable {
        abstract Disposable schedule(Runnable run);

        abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }
}

interface Action {
    void run();
}

interface ActionSource {
    void run();
}

interface Source<T> {
}

abstract class AbstractOperator<T, U> {
    final Source<T> source;

    AbstractOperator(Source<T> source) {
        this.source = source;
    }
}
