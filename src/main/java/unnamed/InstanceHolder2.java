/*
 * Holds one SharedComponent built at class initialization; getInstance returns that object.
 */
package unnamed;

public final class InstanceHolder2 {
	public static final SharedComponent instance = new SharedComponent();

	public static SharedComponent getInstance() {
		return instance;
	}
}
