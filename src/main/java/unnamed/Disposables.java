/*
 * Factories for Disposable: wrap a runnable after a null check, return a shared empty instance, or
 * wrap the no-op runnable.
 */
package unnamed;

public final class Disposables {

    public static Disposable fromRunnable(Runnable run) {
        Utils.requireNonNullWithMessage(run, "run is null");
        return new RunnableDisposable(run);
    }

    public static Disposable empty() {
        return Disposables2.INSTANCE;
    }

    public static Disposable noOp() {
        // Creates a new wrapper on each call, unlike empty, which returns one shared instance.
        return fromRunnable(NoOpActions.EMPTY_RUNNABLE);
    }

}
