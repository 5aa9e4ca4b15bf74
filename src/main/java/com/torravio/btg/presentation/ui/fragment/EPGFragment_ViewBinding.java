/*
 * Binds four views of an EPGFragment layout to the fragment's fields when constructed, and nulls
 * them again in unbind. The constructor finds each view by id and casts it to its field's type.
 * Butterknife's required lookup fails when an id is absent from the given view tree.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.epgview.EPGView;

import butterknife.internal.Utils;

public class EPGFragment_ViewBinding implements Unbinder {
  public EPGFragment target;

  public EPGFragment_ViewBinding(EPGFragment epgFragment, View view) {
    this.target = epgFragment;
    epgFragment.mImageViewBg = Utils.findRequiredViewAsType(view, R.id.img_bg, "field 'mImageViewBg'", ImageView.class);
    epgFragment.mEpg=Utils.findRequiredViewAsType(view,R.id.epg,"field 'mEpg'",EPGView.class);
    epgFragment.mProgressRight=Utils.findRequiredViewAsType(view,R.id.layout_progress_right,"field 'mProgressRight'",RelativeLayout.class);
    epgFragment.mProgressLeft=Utils.findRequiredViewAsType(view,R.id.layout_progress_left,"field 'mProgressLeft'",RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EPGFragment epgFragment = this.target;
    if (epgFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // target is cleared first, so a second unbind reaches the null check above and throws
      // instead of running twice.
      this.target = null;

      epgFragment.mImageViewBg = null;
      epgFragment.mEpg=null;
      epgFragment.mProgressRight=null;
      epgFragment.mProgressLeft=null;
    }
  }
}
