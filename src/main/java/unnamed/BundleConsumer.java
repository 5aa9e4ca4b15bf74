package unnamed;

/**
 * A consumer that processes a value.
 */
public interface BundleConsumer<T> {

    /**
     * Processes a new value.
     * @param data the value
     */
    void accept(T data);

}
