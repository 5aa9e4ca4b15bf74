/*
 * Looks up each view of the match detail layout inside the given root view, stores it in the
 * matching field of a MatchDetailFragment, and releases those fields again on unbind. The
 * constructor does every lookup at once. It also attaches a click listener to the description text
 * that calls onClickOpenCloseDescription. The fragment and the description view are kept so that
 * unbind can null every field and remove that listener, and unbind works only once per binding.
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

public class MatchDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public MatchDetailFragment target;

    /**
     * Held separately so unbind can still reach the clicked view after the fragment's
     * mTextViewDescription field has been nulled.
     */
    public View descriptionView;

    public MatchDetailFragment_ViewBinding(final MatchDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is absent from source or the view has
        // another type, and the quoted text names the field in that error.
        target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.iv_asset_poster, "field 'mImagenAsset'", ImageView.class);
        target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
        target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollView_main, "field 'mScrollViewMain'", NestedScrollView.class);
        target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLinearHeader'", LinearLayout.class);
        target.mImageViewInLive = Utils.findRequiredViewAsType(source, R.id.img_inlive, "field 'mImageViewInLive'", ImageView.class);
        target.mImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.img_network, "field 'mImageViewNetwork'", ImageView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
        target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTextViewDetail'", TextView.class);
        // Fetched untyped first because this view is both a field and a click target, then cast
        // separately.
        view = Utils.findRequiredView(source, R.id.tv_description, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
        target.mTextViewDescription = Utils.castView(view, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
        descriptionView = view;
        // The debouncing listener ignores a tap that arrives before the main thread has run again
        // after the previous one, so a fast double tap toggles the description once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenCloseDescription();
            }
        });
        target.mLinearLayoutNot = Utils.findRequiredViewAsType(source, R.id.ll_notification, "field 'mLinearLayoutNot'", LinearLayout.class);
        target.mImageViewNot = Utils.findRequiredViewAsType(source, R.id.img_not, "field 'mImageViewNot'", ImageView.class);
        target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLinearLayoutShare'", LinearLayout.class);
        target.mLinearLayoutHighlights = Utils.findRequiredViewAsType(source, R.id.ll_highlights, "field 'mLinearLayoutHighlights'", LinearLayout.class);
        target.mLinearLayoutReplay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'mLinearLayoutReplay'", LinearLayout.class);
        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
        target.mTextViewTimeRemaining = Utils.findRequiredViewAsType(source, R.id.tv_time_remaining, "field 'mTextViewTimeRemaining'", TextView.class);
        target.mLinearLayoutRelated = Utils.findRequiredViewAsType(source, R.id.ll_related, "field 'mLinearLayoutRelated'", LinearLayout.class);
        target.mLinearLayoutSeeMore = Utils.findRequiredViewAsType(source, R.id.ll_see_more, "field 'mLinearLayoutSeeMore'", LinearLayout.class);
        target.mRecyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.recyclerview_related, "field 'mRecyclerViewRelated'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Reads and clears target before touching the fields, so a second call fails with
        // IllegalStateException instead of nulling the fields again.
        MatchDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not use any of these view fields after this point.
        target.mImagenAsset = null;
        target.mRelativeContainer = null;
        target.mScrollViewMain = null;
        target.mLinearHeader = null;
        target.mImageViewInLive = null;
        target.mImageViewNetwork = null;
        target.mTextViewTitle = null;
        target.mTextViewDetail = null;
        target.mTextViewDescription = null;
        target.mLinearLayoutNot = null;
        target.mImageViewNot = null;
        target.mLinearLayoutShare = null;
        target.mLinearLayoutHighlights = null;
        target.mLinearLayoutReplay = null;
        target.mTextViewTime = null;
        target.mTextViewTimeRemaining = null;
        target.mLinearLayoutRelated = null;
        target.mLinearLayoutSeeMore = null;
        target.mRecyclerViewRelated = null;

        // Detaching the listener breaks the link from the view to the anonymous listener, which
        // captures the fragment.
        descriptionView.setOnClickListener(null);
        descriptionView = null;
    }
}
