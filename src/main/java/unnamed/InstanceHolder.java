/*
 * Holds one SharedState created at class load, returned by every getInstance call.
 */
package unnamed;

public final class InstanceHolder {
    public static final SharedState instance = new SharedState();

    public static SharedState getInstance() {
        return instance;
    }
}
