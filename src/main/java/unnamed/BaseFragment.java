/*
 * Creates an optional presenter in onCreate, attaches this fragment to it as its view, and
 * detaches it in onDestroy. Subclasses opt in by overriding createPresenter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Screen fragment with an optional presenter; the plain fragments use it raw and keep no presenter.
 */
public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseScreenFragment {
    public P presenter;
    public Context appContext;

    /**
     * Returns null by default, which skips both attach and detach.
     */
    public P createPresenter() {
        return null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws when the fragment is not attached; onCreate comes after attach in
        // the fragment lifecycle.
        appContext = requireContext().getApplicationContext();
        presenter = createPresenter();
        if (presenter != null) {
            // The cast is unchecked because of erasure, so a subclass that does not implement V is
            // not caught here.
            presenter.attachView((V) this);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    public Context requireActivityContext() {
        return requireActivity();
    }

    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    public boolean isFragmentAttached() {
        return isAdded() && getActivity() != null;
    }
}
