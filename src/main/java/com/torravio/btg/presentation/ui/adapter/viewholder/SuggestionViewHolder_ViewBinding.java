/*
 * Links a SuggestionViewHolder's two views by resource id into its fields, and unbind clears them;
 * target is set to null first, so calling unbind twice throws IllegalStateException.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.Utils;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
  public SuggestionViewHolder target;

  public SuggestionViewHolder_ViewBinding(SuggestionViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or the view has another class.
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLinearContainer'", LinearLayout.class);
    target.mTextViewSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_suggestion, "field 'mTextViewSuggestion'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearContainer = null;
    target.mTextViewSuggestion = null;
  }
}
