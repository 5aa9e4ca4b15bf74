/*
 * Callback pair run when something is shown and when it is dismissed.
 */
package unnamed;

public interface LifecycleCallbacks {
    void onShown();
    void onDismissed();

}
