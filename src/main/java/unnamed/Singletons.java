package unnamed;

/**
 * Holds the shared {@link Helper} instance.
 */
public final class Singletons {
    public static Helper getInstance() {
        return INSTANCE;
    }

    public static final Helper INSTANCE = new Helper();
}
