package unnamed;

/**
 * Marker for the views that a {@link MvpPresenter} drives.
 */
public interface MvpView {
}
