package unnamed;

/**
 * The instance is created once when the class is initialized, and getInstance always returns that
 * same object.
 */
public final class SharedInstanceHolder {
    public static final SharedInstance instance = new SharedInstance();

    public static SharedInstance getInstance() {
        return instance;
    }
}
