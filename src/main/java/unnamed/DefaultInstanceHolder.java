/*
 * Holds one eagerly created DefaultInstance, returned to every caller of getInstance.
 */
package unnamed;

public final class DefaultInstanceHolder {

    public static final DefaultInstance instance = new DefaultInstance();

    public static DefaultInstance getInstance() {
        return instance;
    }
}
