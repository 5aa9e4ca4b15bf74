/*
 * Pages a carousel of day fragments, one per Calendar in days, and reacts to the pager's own
 * scroll and selection events. While scrolling, it shrinks the current page and grows the next
 * between scale 0.6 and 1.0. On selection, it greys every day, highlights the chosen one and
 * reports its index to the CanalView listener. Views are reached through the superclass's cached
 * fragments, read by reflection, so only pages that have a fragment with a created view are
 * updated. The scaling and highlighting run only if this adapter is registered as the pager's
 * page-change listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.fragment.ItemDatesCanalFragment;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    public Context context;
    /**
     * Drives the pages: getCount and getItem both follow this list, and position i shows
     * days.get(i).
     */
    public List<Calendar> days;
    public int pageCount;
    public FragmentManager fragmentManager;
    public CanalContract.CanalView listener;


    public DatePagerAdapter(Context context, FragmentManager fm, int pageCount, List<Calendar> days, CanalContract.CanalView listener) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.pageCount = pageCount;
        this.days = days;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int i) {
        // The 0.6 passed here equals the smallest scale onPageScrolled applies.
        return ItemDatesCanalFragment.newInstance(days.get(i), 0.6f, listener, i);
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        // Example: at offset 0.5 the current and next pages are both scaled to 0.8; at offset 0
        // the current page is 1.0 and the next 0.6.
        if (positionOffset >= 0f && positionOffset <= 1f) {
            try {
                // Missing fragments or views give null and are skipped. Any exception, including a
                // reflection failure, is swallowed so scrolling goes on.
                CarouselLinearLayout cur = getCarouselLayout(i);
                CarouselLinearLayout next = getCarouselLayout(i + 1);

                if (cur != null) cur.setScaleBoth(1.0f - positionOffset * 0.39999998f);
                if (next != null) next.setScaleBoth(positionOffset * 0.39999998f + 0.6f);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        try {
            // Resets every day first, so only the selected day ends up highlighted.
            clearDaySelection();

            TextView tvDayName = getDayNameView(i);
            if (tvDayName != null) {
                tvDayName.setTextColor(ContextColors.getColor(context, R.color.blue));
            }

            TextView tvDay = getDayView(i);
            if (tvDay != null) {
                tvDay.setBackgroundResource(R.drawable.bg_day_canal);
                tvDay.setTextColor(ContextColors.getColor(context, R.color.white));
            }

            // Reached only if nothing above threw; an exception skips notifying the listener.
            listener.onDaySelected(i);
        } catch (Exception ignored){}
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return days != null ? days.size() : 0;
    }

    // Reads the adapter's internal fragment list through reflection.
    public Fragment getCachedFragment(int position) {
        // Returns null when the cached list is shorter than position. Entries for positions
        // without a live fragment can themselves be null.
        try {
            // This relies on the superclass field "mFragments" holding an ArrayList of fragments; any other
            // layout fails with a RuntimeException.
            Field f = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
            f.setAccessible(true);
            ArrayList<Fragment> fragments = (ArrayList<Fragment>) f.get(this);

            if (fragments.size() > position) {
                return fragments.get(position);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    public final CarouselLinearLayout getCarouselLayout(int position) {
        CarouselLinearLayout cl = null;

        // Null when the fragment is missing or its view has not been created yet.
        View view = getCachedFragment(position) != null ? getCachedFragment(position).getView() : null;
        if (view != null) {
            cl = view.findViewById(R.id.root_container);
        }
        return cl;
    }

    public final TextView getDayNameView(int position) {
        View vg = (getCachedFragment(position) != null ? getCachedFragment(position).getView() : null);
        if (vg != null) {
            return vg.findViewById(R.id.text_day_name);
        }
        return null;
    }

    public final TextView getDayView(int position) {
        View vg = (getCachedFragment(position) != null ? getCachedFragment(position).getView() : null);
        if (vg != null) {
            return vg.findViewById(R.id.text_day);
        }
        return null;
    }

    /**
     * Touches only days whose fragment and views exist. It throws if days is null, which
     * onPageSelected swallows.
     */
    public final void clearDaySelection() {
        for (int i = 0; i < days.size(); i++) {
            TextView tvDayName = getDayNameView(i);
            if (tvDayName != null) {
                tvDayName.setTextColor(ContextColors.getColor(context, R.color.gray2_canales));
            }

            TextView tvDay = getDayView(i);
            if (tvDay != null) {
                tvDay.setBackground(null);
                tvDay.setTextColor(ContextColors.getColor(context, R.color.gray2_canales));
            }
        }
    }

}
