/*
 * Feeds a view pager with one page per avatar in creation mode, or one per user profile in
 * selection mode. The constructor used decides the mode, since avatars stays null in selection
 * mode. As the pager's scroll listener, it scales each page's view between 1.0 and 0.7, finding
 * fragments in a position map. Page selections go to the selection view when one was given.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torravio.btg.data.model.Gigya.UserProfile;
import com.torravio.btg.presentation.ui.fragment.ItemCreatePerfilFragment;
import com.torravio.btg.presentation.ui.fragment.ItemSelectPerfilFragment;

import java.util.List;

/**
 * Carousel of avatars (profile creation) or of profiles (profile selection): the current page is
 * full size and its neighbours are shrunk.
 */
public class ProfilePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public static final float BIG_SCALE = 1.0f;
    public static final float SMALL_SCALE = 0.7f;

    public int[] avatars;
    public List<UserProfile> profiles;
    public SelectPerfilPresenter.SelectPerfilView listener;
    /**
     * Filled by instantiateItem so the scroll callbacks can find a page's fragment by its
     * position.
     */
    public SparseArray<Fragment> pages = new SparseArray<>();

    public ProfilePagerAdapter(FragmentManager fm, int[] avatars) {
        super(fm);
        this.avatars = avatars;
    }

    public ProfilePagerAdapter(FragmentManager fm, List<UserProfile> profiles, SelectPerfilPresenter.SelectPerfilView listener) {
        super(fm);
        this.profiles = profiles;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 starts at full scale; every other page starts shrunk until scrolling
        // rescales it.
        float scale = position == 0 ? BIG_SCALE : SMALL_SCALE;
        if (avatars != null) {
            return ItemCreatePerfilFragment.newInstance(avatars[position], scale);
        }
        return ItemSelectPerfilFragment.newInstance(profiles.get(position), scale, listener, position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can hand back a fragment already held by the fragment manager without
        // calling getItem, so recording it here covers both new and reused pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return avatars != null ? avatars.length : profiles.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At positionOffset 0.5, the leaving page is 1.0 - 0.3 * 0.5 = 0.85 and the arriving page
        // is 0.7 + 0.3 * 0.5 = 0.85, so the two cross at halfway.
        setPageScale(position, BIG_SCALE - (BIG_SCALE - SMALL_SCALE) * positionOffset);
        setPageScale(position + 1, SMALL_SCALE + (BIG_SCALE - SMALL_SCALE) * positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public final void setPageScale(int position, float scale) {
        Fragment page = pages.get(position);
        // A page whose view has not been created yet, or has been destroyed, is skipped.
        if (page != null && page.getView() != null) {
            page.getView().setScaleX(scale);
            page.getView().setScaleY(scale);
        }
    }
}
