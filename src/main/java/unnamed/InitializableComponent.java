/*
 * Component that registers itself with its host when constructed and must then be initialized
 * through initialize. initialize runs the subclass's onInitialize and notifies the host before
 * setting the flag. If either step throws, the flag stays false and initialize can be called
 * again.
 */
package unnamed;

/**
 * Base for components that are initialized exactly once. Subclasses implement
 * {@link #onInitialize}.
 */
public abstract class InitializableComponent extends ComponentBase {
    public boolean initialized;

    public InitializableComponent(ComponentHost appDatabase) {
        super(appDatabase);
        // Registration happens during construction, before any subclass constructor body runs.
        host.registerComponent(this);
    }


    public abstract boolean onInitialize();


    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        host.onComponentInitialized();
        // The flag is set last, so checkInitialized keeps throwing until both preceding calls have
        // returned normally.
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
