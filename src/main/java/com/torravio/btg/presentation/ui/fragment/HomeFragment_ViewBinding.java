/*
 * Links HomeFragment's fields to the views of its layout through ButterKnife's Utils helpers,
 * which look each view up by id and fail with the field's name when the view is absent or has the
 * wrong type. The banner image is bound only for its click method, so no fragment field points to
 * it. This class keeps that image in bannerUniversalView so unbind can remove its listener after
 * nulling the fields. unbind may run only once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.AutoScrollViewPager;
import com.torravio.btg.presentation.ui.widgets.CustomCircleIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second call throws IllegalStateException.
     */
    public HomeFragment target;

    public View bannerUniversalView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
        target.mRelativeCarousel = Utils.findRequiredViewAsType(source, R.id.relative_carousel, "field 'mRelativeCarousel'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'mIndicator'", CustomCircleIndicator.class);
        target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'mLinearContainer'", LinearLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'mAdContainer'", RelativeLayout.class);
        // The banner container is bound as a plain ViewGroup, so any layout type under that id
        // fits.
        target.mBannerUniversalContainer = Utils.findRequiredViewAsType(source, R.id.cl_banner_universal_container, "field 'mBannerUniversalContainer'", ViewGroup.class);
        // No cast is done, because only the click handler uses this view.
        View view = Utils.findRequiredView(source, R.id.im_banner_universal, "method 'onClickBannerUniversal'");
        bannerUniversalView = view;
        // Debouncing drops a second tap on the banner that arrives before the first one is
        // handled, so onClickBannerUniversal runs once for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClickBannerUniversal();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the fragment's fields, so the null check rejects any later
        // call.
        this.target = null;

        target.mSwipeRefresh = null;
        target.mScrollViewMain = null;
        target.mRelativeCarousel = null;
        target.mViewPager = null;
        target.mIndicator = null;
        target.mLinearContainer = null;
        target.mAdContainer = null;
        target.mBannerUniversalContainer = null;

        // Removing the listener drops the handler's reference to the fragment.
        bannerUniversalView.setOnClickListener(null);
        bannerUniversalView = null;
    }
}
