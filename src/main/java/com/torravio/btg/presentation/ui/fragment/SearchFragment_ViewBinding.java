package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import unnamed.qs2;

public class SearchFragment_ViewBinding implements Unbinder {
  public SearchFragment target;

  /**
   * Binds each view by id. Lookup through qs2.d uses the field description in its messages.
   */
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mTextViewNothing = qs2.d(source, R.id.tv_nothing, "field 'mTextViewNothing'", TextView.class);
    target.mScrollViewType =
        qs2.d(source, R.id.sv_type, "field 'mScrollViewType'", HorizontalScrollView.class);
    target.mTextViewRelation = qs2.d(source, R.id.tv_relation, "field 'mTextViewRelation'", TextView.class);
    target.mLinearLayoutType = qs2.d(source, R.id.ll_type, "field 'mLinearLayoutType'", LinearLayout.class);
    target.mRecyclerSearch =
        qs2.d(source, R.id.recycler_search, "field 'mRecyclerSearch'", GridRecyclerView.class);
  }

  @Override public void unbind() {
    SearchFragment target = this.target;
    // unbind works only once. A second call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    target.mTextViewNothing = null;
    target.mScrollViewType = null;
    target.mTextViewRelation = null;
    target.mLinearLayoutType = null;
    target.mRecyclerSearch = null;
  }
}
