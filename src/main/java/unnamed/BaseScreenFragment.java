/*
 * Sets up each screen fragment in a fixed order: onCreateView inflates the subclass's layout and
 * binds its annotated views with ButterKnife, then onViewCreated calls setupViews. Because
 * setupViews runs only after binding, the bound fields are always filled when it runs.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId(), binds its views, then calls setupViews().
 */
public abstract class BaseScreenFragment extends Fragment {
    public View rootView;

    public abstract int getLayoutId();

    public abstract void setupViews();

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    public void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }
}
