/*
 * Fills the view fields of the detail player activity from its view tree after the base binding
 * has set the player's own fields, and clears them again in unbind. Each view is looked up once,
 * by id, at construction.
 */
package com.torravio.btg.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.base.BaseBrightcovePlayerActivity_ViewBinding;

/**
 * Binds the detail views around the player on top of the player views bound by the base binding.
 */
public class DetailBrightcovePlayerActivity_ViewBinding extends BaseBrightcovePlayerActivity_ViewBinding {
  public DetailBrightcovePlayerActivity target;

  public DetailBrightcovePlayerActivity_ViewBinding(DetailBrightcovePlayerActivity target) {
    // The window's decor view is the search root, so an id anywhere in the window is found; the
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DetailBrightcovePlayerActivity_ViewBinding(DetailBrightcovePlayerActivity target, View source) {
    // The base constructor runs first, so the player views it binds are set before these.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description given
    // here, when the id is missing or the view is of another class, so a layout lacking any of
    // these ids fails at construction.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_detail_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.textView_detail, "field 'mTextViewDetail'", TextView.class);
    target.mTextViewDirector = Utils.findRequiredViewAsType(source, R.id.textView_detail_director, "field 'mTextViewDirector'", TextView.class);
    target.mTextViewCast = Utils.findRequiredViewAsType(source, R.id.textView_detail_cast, "field 'mTextViewCast'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textView_detail_description, "field 'mTextViewDescription'", TextView.class);
    target.mLinearLayoutNot = Utils.findRequiredViewAsType(source, R.id.active_linearLayout_Not, "field 'mLinearLayoutNot'", LinearLayout.class);
    target.mImageViewNot = Utils.findRequiredViewAsType(source, R.id.active_imageView_Not, "field 'mImageViewNot'", ImageView.class);
    target.mBgContainer = Utils.findRequiredViewAsType(source, R.id.square_bg, "field 'mBgContainer'", ViewGroup.class);
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.squareBg, "field 'mImagenAsset'", ImageView.class);
    // The two gradient views are looked up without a type check, so any View subclass is accepted.
    target.mViewBg = Utils.findRequiredView(source, R.id.bottom_bg_gradient, "field 'mViewBg'");
    target.mViewBg2 = Utils.findRequiredView(source, R.id.bottom_bg_gradient2, "field 'mViewBg2'");
    target.mLinearLayoutFav = Utils.findRequiredViewAsType(source, R.id.share_linearLayout_Fav, "field 'mLinearLayoutFav'", LinearLayout.class);
    target.mImageViewFav = Utils.findRequiredViewAsType(source, R.id.share_imageView_Fav, "field 'mImageViewFav'", ImageView.class);
    target.mLinearLayoutShare = Utils.findRequiredViewAsType(source, R.id.share_linearLayout_share, "field 'mLinearLayoutShare'", LinearLayout.class);
    target.mPlayerInfoSection = Utils.findRequiredViewAsType(source, R.id.player_info_section, "field 'mPlayerInfoSection'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DetailBrightcovePlayerActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding on to its views after unbind.
    target.mTextViewTitle = null;
    target.mTextViewDetail = null;
    target.mTextViewDirector = null;
    target.mTextViewCast = null;
    target.mTextViewDescription = null;
    target.mLinearLayoutNot = null;
    target.mImageViewNot = null;
    target.mBgContainer = null;
    target.mImagenAsset = null;
    target.mViewBg = null;
    target.mViewBg2 = null;
    target.mLinearLayoutFav = null;
    target.mImageViewFav = null;
    target.mLinearLayoutShare = null;
    target.mPlayerInfoSection = null;

    // Base fields are cleared last, mirroring the constructor that bound them first.
    super.unbind();
  }
}
