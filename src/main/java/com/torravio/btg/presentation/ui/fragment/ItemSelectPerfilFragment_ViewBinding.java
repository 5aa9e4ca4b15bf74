/*
 * Connects the profile item fragment to its layout. The constructor looks up the carousel and both
 * images by id, stores them in the fragment, and attaches debounced click listeners that call its
 * two tap handlers. unbind undoes all of this, and can run once.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ItemSelectPerfilFragment_ViewBinding implements Unbinder {
  public ItemSelectPerfilFragment target;

  public View viewImgUser;
  public View viewImgNew;

  public ItemSelectPerfilFragment_ViewBinding(final ItemSelectPerfilFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, when the id is absent or has the wrong
    // type, so no field is left null while the fragment is bound.
    target.mCarousel = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mCarousel'", CarouselLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_user, "field 'mImageViewUser' and method 'onClicSelectProfile'");
    target.mImageViewUser = Utils.castView(view, R.id.img_user, "field 'mImageViewUser'", ImageView.class);
    // The clickable views are kept here so unbind can still remove their listeners after the
    // fragment's fields are nulled.
    viewImgUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicSelectProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_new, "field 'mImageNew' and method 'onClickNew'");
    target.mImageNew = Utils.castView(view, R.id.img_new, "field 'mImageNew'", ImageView.class);
    viewImgNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickNew();
      }
    });
  }

  @Override
  public void unbind() {
    ItemSelectPerfilFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running the
    // clean-up again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarousel = null;
    target.mImageViewUser = null;
    target.mImageNew = null;

    viewImgUser.setOnClickListener(null);
    viewImgUser = null;
    viewImgNew.setOnClickListener(null);
    viewImgNew = null;
  }
}
