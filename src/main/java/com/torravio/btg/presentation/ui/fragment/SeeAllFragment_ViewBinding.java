/*
 * Finds the grid of SeeAllFragment in the inflated layout and clears it again on unbind. The
 * lookup throws if R.id.recycler_favorite is missing or has another type, and calling unbind a
 * second time throws.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

public class SeeAllFragment_ViewBinding implements Unbinder {
  public SeeAllFragment target;

  public SeeAllFragment_ViewBinding(SeeAllFragment target, View source) {
    this.target = target;

    target.mRecyclerSeeAll = Utils.findRequiredViewAsType(source, R.id.recycler_favorite, "field 'mRecyclerSeeAll'", GridRecyclerView.class);
  }

  @Override
  public void unbind() {
    SeeAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerSeeAll = null;
  }
}
