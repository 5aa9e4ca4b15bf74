/*
 * Connects the view fields of a BaseBrightcovePlayerActivity to the views inside a given source
 * view, and disconnects them again. The constructor looks up each id, checks the view's type and
 * assigns it to the target's field; unbind nulls the same fields and drops the target reference.
 */
package com.torravio.btg.presentation.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.presentation.ui.widgets.brightcove.SkyExoPlayerVideoView;

import butterknife.internal.Utils;

public class BaseBrightcovePlayerActivity_ViewBinding implements Unbinder {
  public BaseBrightcovePlayerActivity target;

  public BaseBrightcovePlayerActivity_ViewBinding(BaseBrightcovePlayerActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent; required ones throw
    // IllegalStateException, using the quoted field description in the message.
    target.logoPlayerImageView = Utils.findOptionalViewAsType(source, R.id.logoPlayerImageView, "field 'logoPlayerImageView'", ImageView.class);
    // Required lookup: a missing view or one of the wrong type fails here rather than later.
    target.constrainlayout = Utils.findRequiredViewAsType(source, R.id.constrainlayout, "field 'constrainlayout'", ConstraintLayout.class);
    target.guidelineLeft = Utils.findRequiredViewAsType(source, R.id.guidelineleft, "field 'guidelineLeft'", Guideline.class);
    target.guidelineTop = Utils.findRequiredViewAsType(source, R.id.guidelinetop, "field 'guidelineTop'", Guideline.class);
    target.waterMarkView = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'waterMarkView'", TextView.class);
    target.mBrightcovePlayer = Utils.findRequiredViewAsType(source, R.id.brightcovePlayer, "field 'mBrightcovePlayer'", SkyExoPlayerVideoView.class);
    target.playerTitleSection = Utils.findOptionalViewAsType(source, R.id.player_title_section, "field 'playerTitleSection'", RelativeLayout.class);
    target.mProgressVideo = Utils.findRequiredViewAsType(source, R.id.progress_video, "field 'mProgressVideo'", ProgressBar.class);
    target.mProgressVideoBackground = Utils.findOptionalViewAsType(source, R.id.progress_background, "field 'mProgressVideoBackground'", RelativeLayout.class);
    target.mBrightcovePlayerContainer = Utils.findRequiredViewAsType(source, R.id.brightcove_player_container, "field 'mBrightcovePlayerContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BaseBrightcovePlayerActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity once unbind runs.
    this.target = null;

    target.logoPlayerImageView = null;
    target.constrainlayout = null;
    target.guidelineLeft = null;
    target.guidelineTop = null;
    target.waterMarkView = null;
    target.mBrightcovePlayer = null;
    target.playerTitleSection = null;
    target.mProgressVideo = null;
    target.mProgressVideoBackground = null;
    target.mBrightcovePlayerContainer = null;
  }
}
