/*
 * Binds the music section fragment's list and container by resource id, throwing if either is
 * missing or of the wrong type. unbind nulls both fields once, and a second call throws because
 * target has already been cleared.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import butterknife.internal.Utils;

public class MusicSectionFragment_ViewBinding implements Unbinder {
  public MusicSectionFragment target;

  public MusicSectionFragment_ViewBinding(MusicSectionFragment target, View source) {
    this.target = target;

    target.mRecyclerMusicSection = Utils.findRequiredViewAsType(source, R.id.recycler_music_section, "field 'mRecyclerMusicSection'", GridRecyclerView.class);
    target.mRelativeContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRelativeContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MusicSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMusicSection = null;
    target.mRelativeContainer = null;
  }
}
