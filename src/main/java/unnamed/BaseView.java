/*
 * Marker for the app's MVP views; it adds nothing to MvpView.
 */
package unnamed;

public interface BaseView extends MvpView {
}
