/*
 * Connects seven views from the favourites layout to the fragment's fields when constructed, and
 * nulls them in unbind. The two background views are looked up without a type cast; the rest are
 * found and cast to their field types. Any id missing from the view tree makes the required lookup
 * fail. The fragment's setupViews and refreshList dereference these fields, so they need this
 * binding to exist and must run before unbind.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import butterknife.internal.Utils;

public class FavouriteFragment_ViewBinding implements Unbinder {
  public FavouriteFragment target;

  public FavouriteFragment_ViewBinding(FavouriteFragment favouriteFragment, View view) {
    this.target = favouriteFragment;
    favouriteFragment.mImagenAsset = Utils.findRequiredViewAsType(view, R.id.imagen_asset, "field 'mImagenAsset'", ImageView.class);
    favouriteFragment.mViewBg = Utils.findRequiredView(view, R.id.view_bg, "field 'mViewBg'");
    favouriteFragment.mViewBg2 = Utils.findRequiredView(view, R.id.view_bg_2, "field 'mViewBg2'");
    favouriteFragment.mRelativeContainer = Utils.findRequiredViewAsType(view, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    favouriteFragment.mSwipeRefresh = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_favorite, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    favouriteFragment.mLinearEmptyState = Utils.findRequiredViewAsType(view, R.id.ll_empty_state, "field 'mLinearEmptyState'", LinearLayout.class);
    favouriteFragment.mRecyclerFavorite = Utils.findRequiredViewAsType(view, R.id.recycler_favorite, "field 'mRecyclerFavorite'", GridRecyclerView.class);
  }

  @Override
  public void unbind() {
    FavouriteFragment favouriteFragment = this.target;
    if (favouriteFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // target is cleared before the fields, so a repeated unbind reaches the null check and
      // throws rather than clearing the fragment twice.
      this.target = null;

      favouriteFragment.mImagenAsset = null;
      favouriteFragment.mViewBg = null;
      favouriteFragment.mViewBg2 = null;
      favouriteFragment.mRelativeContainer = null;
      favouriteFragment.mSwipeRefresh = null;
      favouriteFragment.mLinearEmptyState = null;
      favouriteFragment.mRecyclerFavorite = null;
    }
  }
}
