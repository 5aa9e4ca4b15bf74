/*
 * Attaches a ChannelProgramationViewHolder to its layout by finding seven views by id and storing
 * them in the holder's public fields. These include the ConstraintLayout container and the
 * ProgressBar. unbind nulls those fields and its holder reference; the holder's posted progress
 * task checks for that null before using the bar.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class ChannelProgramationViewHolder_ViewBinding implements Unbinder {
  public ChannelProgramationViewHolder target;

  public ChannelProgramationViewHolder_ViewBinding(ChannelProgramationViewHolder target, View source) {
    this.target = target;

    // A lookup fails if the id is missing or the view is not of the stated class, and the error
    // names the field.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearContainer'", ConstraintLayout.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mProgressTime = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'mProgressTime'", ProgressBar.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
    target.mImageType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImageType'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelProgramationViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLinearContainer = null;
    target.mTextType = null;
    target.mTextName = null;
    target.mProgressTime = null;
    target.mTextTime = null;
    target.mTextDescription = null;
    target.mImageType = null;

    this.target = null;
  }
}
