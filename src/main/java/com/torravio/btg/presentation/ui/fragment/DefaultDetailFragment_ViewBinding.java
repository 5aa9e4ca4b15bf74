/*
 * Butter Knife binding for DefaultDetailFragment. The constructor looks up each required view in
 * source and stores it on the fragment. A lookup fails with a message naming the field if the view
 * is absent or of the wrong type. The description view also gets a debounced click that calls
 * onClickOpenCloseDescription. unbind clears every field and that listener, and it can run only
 * once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torravio.btg.R;

/**
 * Binds the default detail views; the description toggles through a debounced click.
 */
public class DefaultDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  public DefaultDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View descriptionView;

  public DefaultDetailFragment_ViewBinding(final DefaultDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not the
    // given class. The quoted text names the field in that error.
    target.mLinearHeader = Utils.findRequiredViewAsType(source, R.id.layoutTextMain, "field 'mLinearHeader'", LinearLayout.class);
    // The view is found untyped first because it serves both a field and a click method, and the
    // message names both.
    view = Utils.findRequiredView(source, R.id.texDescription, "field 'mTextViewDescription' and method 'onClickOpenCloseDescription'");
    target.mTextViewDescription = Utils.castView(view, R.id.texDescription, "field 'mTextViewDescription'", TextView.class);
    descriptionView = view;
    // Debouncing keeps a rapid double tap from toggling the description twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenCloseDescription();
      }
    });
    // The remaining views are plain field bindings. Their ids differ from the field names
    // (imgAssetContainer for mImagenAsset, for example), so renaming an id in the layout also
    // needs a change here.
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.imgAssetContainer, "field 'mImagenAsset'", ImageView.class);
    target.mImageViewNetwork = Utils.findRequiredViewAsType(source, R.id.imgNetWork, "field 'mImageViewNetwork'", ImageView.class);
    target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.layoutfavorite, "field 'mLinearLayoutFav'", LinearLayout.class);
    target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'mLinearLayoutShare'", LinearLayout.class);
    target.mLinearLayoutNot = Utils.findRequiredViewAsType(source, R.id.layoutnotification, "field 'mLinearLayoutNot'", LinearLayout.class);
    target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.imgfavorite, "field 'mImageViewFav'", ImageView.class);
    target.mImageViewNot = Utils.findRequiredViewAsType(source, R.id.imgnotification, "field 'mImageViewNot'", ImageView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'mTextViewDetail'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.txtTitulo, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.txtFechaC, "field 'mTextViewTime'", TextView.class);
    target.mTextViewTimeRemaining = Utils.findRequiredViewAsType(source, R.id.txtFechaV, "field 'mTextViewTimeRemaining'", TextView.class);
    target.mTextViewCast = Utils.findRequiredViewAsType(source, R.id.txtcast, "field 'mTextViewCast'", TextView.class);
    target.mTextViewDirector = Utils.findRequiredViewAsType(source, R.id.txtdirector, "field 'mTextViewDirector'", TextView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.relativeContainer, "field 'mRelativeContainer'", RelativeLayout.class);
    target.mScrollViewMain = Utils.findRequiredViewAsType(source, R.id.scrollDetails, "field 'mScrollViewMain'", NestedScrollView.class);
    target.mRecyclerViewRelated = Utils.findRequiredViewAsType(source, R.id.cast_ListRelated, "field 'mRecyclerViewRelated'", RecyclerView.class);
    target.mLinearLayoutRelated = Utils.findRequiredViewAsType(source, R.id.layoutRelated, "field 'mLinearLayoutRelated'", LinearLayout.class);
    target.mLinearLayoutSeeMore = Utils.findRequiredViewAsType(source, R.id.layoutSeeMore, "field 'mLinearLayoutSeeMore'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DefaultDetailFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the fragment.
    this.target = null;

    // Nulling each field drops the references to the old view tree so it can be garbage-collected.
    // The fragment must not use these fields after unbind.
    target.mLinearHeader = null;
    target.mTextViewDescription = null;
    target.mImagenAsset = null;
    target.mImageViewNetwork = null;
    target.mLinearLayoutFav = null;
    target.mLinearLayoutShare = null;
    target.mLinearLayoutNot = null;
    target.mImageViewFav = null;
    target.mImageViewNot = null;
    target.mTextViewDetail = null;
    target.mTextViewTitle = null;
    target.mTextViewTime = null;
    target.mTextViewTimeRemaining = null;
    target.mTextViewCast = null;
    target.mTextViewDirector = null;
    target.mRelativeContainer = null;
    target.mScrollViewMain = null;
    target.mRecyclerViewRelated = null;
    target.mLinearLayoutRelated = null;
    target.mLinearLayoutSeeMore = null;

    // The listener captured target. Removing it stops the view from reaching the fragment.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
  }
}
