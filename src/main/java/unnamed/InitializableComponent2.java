/*
 * Base for components that register with their host when constructed and keep a one-time
 * initialized flag; checkInitialized guards any use before that flag is set.
 */
package unnamed;

public abstract class InitializableComponent2 extends ComponentBase {
    public boolean initialized;

    public InitializableComponent2(ComponentHost parent) {
        super(parent);
        host.register(this);
    }

    public abstract boolean doInitialize();

    public void onInitialize() { }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initializeIfNeeded() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else if (!this.doInitialize()){
            host.onComponentInitialized();
            initialized = true;
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // The subclass hook runs before the host is notified and the flag is set.
            this.onInitialize();
            host.onComponentInitialized();
            initialized = true;
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
