package unnamed;

/**
 * Presenter lifecycle as the base activities and fragments drive it: attachView on create, init once
 * the host is ready, start on start, detachView on destroy.
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();

    void init();

    /**
     * Runs on every start, unlike init.
     */
    void start();
}
