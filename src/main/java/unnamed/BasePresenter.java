package unnamed;

/**
 * Holds the attached view; the presenters check isViewAttached before calling back into it.
 */
public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    private V view;

    @Override public void attachView(V view) {
        this.view = view;
    }

    @Override public void detachView() {
        // After this, isViewAttached is false, so callbacks arriving later reach no view.
        view = null;
    }

    @Override public void init() {
    }

    @Override public void start() {
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
