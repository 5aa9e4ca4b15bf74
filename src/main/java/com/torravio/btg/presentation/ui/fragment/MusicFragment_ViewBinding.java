/*
 * Binds the music fragment's views into its fields and routes clicks on the four launch tiles to
 * onItemClicked. The constructor fails if a view is missing or has the wrong type; the channels
 * tile gets a click listener but no field. Each clickable view is kept so that unbind can remove
 * its listener. unbind clears the fragment's fields, detaches all four listeners and throws if it
 * is called twice.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicFragment_ViewBinding implements Unbinder {
  public MusicFragment target;

  /**
   * One reference per clickable tile, held so that unbind can detach its listener.
   */
  public View viewKaraoke;

  public View viewConcerts;

  public View viewStingray;

  public View viewChannels;

  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    target.mImagenAsset = Utils.findRequiredViewAsType(source, R.id.imagen_asset, "field 'mImagenAsset'", ImageView.class);
    // Both background views are plain View fields, so no cast is needed.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mViewBg2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mViewBg2'");
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_launch_karaoke, "field 'mKaraoke' and method 'onItemClicked'");
    target.mKaraoke = Utils.castView(view, R.id.img_launch_karaoke, "field 'mKaraoke'", ImageView.class);
    viewKaraoke = view;
    // The debounced listener passes on the tapped view, whose id tells onItemClicked which tile
    // was hit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_launch_concerts, "field 'mConcierto' and method 'onItemClicked'");
    target.mConcierto = Utils.castView(view, R.id.img_launch_concerts, "field 'mConcierto'", ImageView.class);
    viewConcerts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_launch_stingray, "field 'mStingray' and method 'onItemClicked'");
    target.mStingray = Utils.castView(view, R.id.img_launch_stingray, "field 'mStingray'", ImageView.class);
    viewStingray = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_music, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // This tile is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.img_launch_channels, "method 'onItemClicked'");
    viewChannels = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MusicFragment target = this.target;
    // target doubles as the bound flag, so once it is null any further unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagenAsset = null;
    target.mViewBg = null;
    target.mViewBg2 = null;
    target.mRelativeContainer = null;
    target.mKaraoke = null;
    target.mConcierto = null;
    target.mStingray = null;
    target.mSwipeRefresh = null;

    // Clearing the listeners keeps the views from holding the fragment through the captured
    // target.
    viewKaraoke.setOnClickListener(null);
    viewKaraoke = null;
    viewConcerts.setOnClickListener(null);
    viewConcerts = null;
    viewStingray.setOnClickListener(null);
    viewStingray = null;
    viewChannels.setOnClickListener(null);
    viewChannels = null;
  }
}
