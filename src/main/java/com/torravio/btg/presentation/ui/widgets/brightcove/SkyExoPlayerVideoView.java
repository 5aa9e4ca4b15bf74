package com.torravio.btg.presentation.ui.widgets.brightcove;

import android.content.Context;
import android.util.AttributeSet;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import unnamed.MaxResolutionDisplayComponent;

/**
 * The app's Brightcove video view: its display component can cap the video resolution.
 */
public class SkyExoPlayerVideoView extends BrightcoveExoPlayerVideoView {

  public SkyExoPlayerVideoView(Context context) {
    // Goes through the two-argument constructor, so the resolution display component is set
    // whichever constructor is used.
    this(context, null);
  }

  public SkyExoPlayerVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Replaces the view's default video display, using the view's own event emitter.
    setVideoDisplay(new MaxResolutionDisplayComponent(getEventEmitter()));
  }
}
