/*
 * Links HighLightsReplayDetailFragment's fields to the views of its layout through ButterKnife's
 * Utils helpers. Each helper looks a view up by id and fails with a message naming the field when
 * the view is missing or has the wrong type. The constructor sets every field and the description
 * click handler for one view hierarchy. unbind undoes that by nulling the same fields and removing
 * the listener, and it may run only once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HighLightsReplayDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as released, so a
     * second unbind throws.
     */
    public HighLightsReplayDetailFragment target;

    /**
     * Kept so unbind can remove the listener even after the fragment's own description field is
     * nulled.
     */
    public View descriptionView;

    public HighLightsReplayDetailFragment_ViewBinding(final HighLightsReplayDetailFragment target,
            View source) {
        this.target = target;

        target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.iv_asset_poster, "field 'mImagenAsset'", ImageView.class);
        target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
        target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
        target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLinearHeader'", LinearLayout.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
        // The description is found once and then cast, because the same view serves both a field
        // and a click method; the description string names both for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
        target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
        descriptionView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a quick double tap toggles the description once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                target.onClickOpenCloseDescription();
            }
        });
        target.mLinearLayoutReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'mLinearLayoutReplay'", LinearLayout.class);
        target.mLinearLayoutHighlights = Utils.findRequiredViewAsType(source, R.id.ll_highlights, "field 'mLinearLayoutHighlights'", LinearLayout.class);
        target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'mLinearLayoutFav'", LinearLayout.class);
        target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLinearLayoutShare'", LinearLayout.class);
        target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.img_fav, "field 'mImageViewFav'", ImageView.class);
        target.mLinearLayoutRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'mLinearLayoutRelated'", LinearLayout.class);
        target.mLinearLayoutSeeMore = Utils.findRequiredViewAsType(source, R.id.ll_see_more, "field 'mLinearLayoutSeeMore'", LinearLayout.class);
        target.mRecyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerview_related, "field 'mRecyclerViewRelated'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so the null check above
        // rejects any later call.
        HighLightsReplayDetailFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImagenAsset = null;
        target.mRelativeContainer = null;
        target.mScrollViewMain = null;
        target.mLinearHeader = null;
        target.mTextViewTitle = null;
        target.mTextViewDetail = null;
        target.mTextViewDescription = null;
        target.mLinearLayoutReplay = null;
        target.mLinearLayoutHighlights = null;
        target.mLinearLayoutFav = null;
        target.mLinearLayoutShare = null;
        target.mImageViewFav = null;
        target.mLinearLayoutRelated = null;
        target.mLinearLayoutSeeMore = null;
        target.mRecyclerViewRelated = null;

        // Removing the listener drops the click handler's reference to the fragment.
        descriptionView.setOnClickListener(null);
        descriptionView = null;
    }
}
