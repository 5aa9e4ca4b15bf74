/*
 * Binds the five view fields of SearchFragment from the inflated layout and sets them back to null
 * on unbind. The fields are assigned directly, which is why SearchFragment declares them public.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import butterknife.internal.Utils;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  /**
   * Binds each view by id. Lookup through Utils.findRequiredViewAsType uses the field description in its messages.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or has the wrong view type, so the layout must
    // contain all five views.
    target.mTextViewNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'mTextViewNothing'", TextView.class);
    target.mScrollViewType =
        Utils.findRequiredViewAsType(source, R.id.sv_type, "field 'mScrollViewType'", HorizontalScrollView.class);
    target.mTextViewRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'mTextViewRelation'", TextView.class);
    target.mLinearLayoutType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLinearLayoutType'", LinearLayout.class);
    target.mRecyclerSearch =
        Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mRecyclerSearch'", GridRecyclerView.class);
  }

  @Override public void unbind() {
    SearchFragment target = this.target;
    // Clearing target first means unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these view fields until a new binding assigns them.
    target.mTextViewNothing = null;
    target.mScrollViewType = null;
    target.mTextViewRelation = null;
    target.mLinearLayoutType = null;
    target.mRecyclerSearch = null;
  }
}
