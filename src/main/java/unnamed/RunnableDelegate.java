/*
 * Adapts a LifecycleListener to Runnable, so its onStart can be handed to anything that runs
 * Runnables; wrap builds the same object.
 */
package unnamed;

public final class RunnableDelegate implements Runnable {
    public final LifecycleListener wrappedListener;

    public RunnableDelegate(LifecycleListener wrappedListener) {
        this.wrappedListener = wrappedListener;
    }

    public static Runnable wrap(LifecycleListener wrappedListener) {
        return new RunnableDelegate(wrappedListener);
    }

    @Override
    public final void run() {
        this.wrappedListener.onStart();
    }
}
