/*
 * Extends the Brightcove seek bar so that dragging it shows a thumbnail preview above the control
 * bar. The seek bar's progress and touch callbacks are passed on to a list of
 * OnPreviewChangeListener objects. attachPreviewFrameLayout puts the inflated thumbnail view into
 * a host FrameLayout, builds the animator, and registers an inner default listener that shows,
 * moves and hides the preview and asks the current PreviewLoader for images. Previews need
 * attachPreviewFrameLayout first, because show and hide do nothing while the animator is null.
 * reset undoes the attachment and sets the loader back to EMPTY.
 */
package com.brightcove.player.mediacontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.brightcove.player.mediacontroller.animator.PreviewAnimator;
import com.brightcove.player.mediacontroller.animator.PreviewAnimatorImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Seek bar with preview behaviour.
 */
public class BrightcovePreviewSeekBar extends BrightcoveSeekBar implements PreviewThumbnailView {

     /**
      * Inflated once in the constructor and kept for the life of the seek bar; attach adds it to a
      * host layout and reset removes it again.
      */
     private final ThumbnailView mThumbnailView;

     /**
      * Set by showPreview and cleared by hidePreview, and only when the animator actually ran, so
      * neither animation starts twice in a row.
      */
     private boolean mShowing;
     /**
      * Preview switch, changed in this class only through setPreviewEnabled; the default listener
      * starts a preview on touch only while it is true.
      */
     private boolean mEnabled;
     private PreviewAnimator mPreviewAnimator;
     /**
      * Host layout that holds the thumbnail view; null while not attached, which tells reset
      * whether there is a view to remove.
      */
     private ViewGroup mPreviewParent;
     /**
      * Listener registered by the last attach, kept so that a later attach or reset can unregister
      * it before replacing or dropping it.
      */
     private DefaultPreviewChangeListener mDefaultPreviewChangeListener;
     private List<OnPreviewChangeListener> mOnPreviewChangeListeners;
     /**
      * Stored here so that a loader set before attach reaches the default listener created later;
      * starts as PreviewLoader.EMPTY and goes back to it on reset.
      */
     private PreviewLoader mPreviewLoader;

     /**
      * Constructor override.
      *
      * @param context Context.
      */
     public BrightcovePreviewSeekBar(final Context context) {
          this(context, null);
     }

     /**
      * Constructor override.
      *
      * @param context Context.
      * @param attrs AttributeSet.
      */
     public BrightcovePreviewSeekBar(final Context context, final AttributeSet attrs) {
          this(context, attrs, 0);
     }

     /**
      * Constructor override.
      *
      * @param context Context.
      * @param attrs AttributeSet.
      * @param defStyle Default style.
      */
     public BrightcovePreviewSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
          super(context, attrs, defStyle);
          LayoutInflater inflater = LayoutInflater.from(context);
          // Inflated with attachToRoot false, so the view only gets a parent in
          // attachPreviewFrameLayout.
          mThumbnailView = (ThumbnailView) inflater.inflate(R.layout.thumbnail_layout, (ViewGroup) getParent(), false);
          mOnPreviewChangeListeners = new ArrayList<>();
          setPreviewEnabled(isEnabled());
          mPreviewLoader = PreviewLoader.EMPTY;
     }

     @Override
     public void addOnPreviewChangeListener(final OnPreviewChangeListener listener) {
          Objects.requireNonNull(listener, "OnPreviewChangeListener must not be null");
          // Adding the same listener twice is ignored, so each listener gets one callback per
          // event.
          if (!mOnPreviewChangeListeners.contains(listener)) {
               mOnPreviewChangeListeners.add(listener);
          }
     }

     @Override
     public void attachPreviewFrameLayout(final FrameLayout frameLayout, final BrightcoveControlBar brightcoveControlBar) {
          mPreviewParent = frameLayout;
          FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mThumbnailView.getThumbnailWidth(),
                                                                               mThumbnailView.getThumbnailHeight());
          // A view can have only one parent, so reset should run before attaching to another
          // layout.
          frameLayout.addView(mThumbnailView, layoutParams);
          mPreviewAnimator = new PreviewAnimatorImpl(frameLayout, this, brightcoveControlBar);
          // Unregisters the default listener from an earlier attach, so repeated attaches never
          // leave two default listeners firing.
          if (mDefaultPreviewChangeListener != null) {
               removeOnPreviewChangeListener(mDefaultPreviewChangeListener);
          }
          mDefaultPreviewChangeListener = new DefaultPreviewChangeListener(mThumbnailView, mPreviewAnimator);
          // The new listener starts with EMPTY, so the loader that was set earlier is handed over
          // here.
          mDefaultPreviewChangeListener.setPreviewLoader(mPreviewLoader);
          addOnPreviewChangeListener(mDefaultPreviewChangeListener);
          mThumbnailView.setVisibility(INVISIBLE);
          setEnabled(true);
     }

     @Override
     public ThumbnailView getThumbnailView() {
          return mThumbnailView;
     }

     @Override
     public void hidePreview() {
          // Does nothing when no preview is showing or before attach; the flag is cleared only
          // when the hide animation was started.
          if (mShowing && mPreviewAnimator != null) {
               mPreviewAnimator.hide();
               mShowing = false;
          }
     }

     @Override
     public boolean isPreviewEnabled() {
          return mEnabled;
     }

     @Override
     public boolean isShowingPreview() {
          return mShowing;
     }

     @Override
     public void onBrightcoveProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
          for (OnPreviewChangeListener listener : mOnPreviewChangeListeners) {
               listener.onPreview(this, progress, fromUser);
          }
     }

     @Override
     public void onBrightcoveStartTrackingTouch(final SeekBar seekBar) {
          for (OnPreviewChangeListener listener : mOnPreviewChangeListeners) {
               listener.onStartPreview(this, seekBar.getProgress());
          }
     }

     @Override
     public void onBrightcoveStopTrackingTouch(final SeekBar seekBar) {
          for (OnPreviewChangeListener listener : mOnPreviewChangeListeners) {
               listener.onStopPreview(this, seekBar.getProgress());
          }
     }

     @Override
     public void removeOnPreviewChangeListener(final OnPreviewChangeListener listener) {
          Objects.requireNonNull(listener, "OnPreviewChangeListener must not be null");
          mOnPreviewChangeListeners.remove(listener);
     }

     @Override
     public void reset() {
          // Undoes attach: disables the bar, detaches the thumbnail view, and drops the default
          // listener, the animator and the loader. Listeners added by callers stay registered.
          setEnabled(false);
          if (mPreviewParent != null) {
               mPreviewParent.removeView(mThumbnailView);
               mPreviewParent = null;
          }
          if (mDefaultPreviewChangeListener != null) {
               removeOnPreviewChangeListener(mDefaultPreviewChangeListener);
               mDefaultPreviewChangeListener = null;
          }
          // With the animator null, showPreview and hidePreview do nothing until the next attach.
          mPreviewAnimator = null;
          mPreviewLoader = PreviewLoader.EMPTY;
     }

     @Override
     public void setPreviewEnabled(final boolean enabled) {
          mEnabled = enabled;
     }

     @Override
     public void setPreviewLoader(final PreviewLoader previewLoader) {
          Objects.requireNonNull(previewLoader, "PreviewLoader must not be null");
          mPreviewLoader = previewLoader;
          // Before attach there is no default listener yet; the loader is only stored and then
          // passed on at attach.
          if (mDefaultPreviewChangeListener != null) {
               mDefaultPreviewChangeListener.setPreviewLoader(mPreviewLoader);
          }
     }

     @Override
     public void setVisibility(final int visibility) {
          super.setVisibility(visibility);
          // Only INVISIBLE hides the preview; GONE and VISIBLE leave it as it is.
          if (visibility == INVISIBLE) {
               hidePreview();
          }
     }

     @Override
     public void showPreview() {
          if (!mShowing && mPreviewAnimator != null) {
               mPreviewAnimator.show();
               mShowing = true;
          }
     }

     /**
      * Built-in listener that drives the animator and the loader. Touch start shows the preview
      * and loads its first image, each user drag moves it and loads the image for the new
      * progress, and touch stop hides it.
      */
     public class DefaultPreviewChangeListener implements OnPreviewChangeListener {

          private final PreviewAnimator previewAnimator;
          private final ThumbnailView thumbnailView;
          private PreviewLoader previewLoader;

          private DefaultPreviewChangeListener(final ThumbnailView thumbnailView, final PreviewAnimator previewAnimator) {
               Objects.requireNonNull(previewAnimator, "PreviewAnimator must not be null");
               this.previewAnimator = previewAnimator;
               Objects.requireNonNull(thumbnailView, "ThumbnailView must not be null");
               this.thumbnailView = thumbnailView;
               this.previewLoader = PreviewLoader.EMPTY;
          }

          @Override
          public void onPreview(final PreviewThumbnailView previewView, final int progress, final boolean fromUser) {
               Objects.requireNonNull(previewView, "PreviewView must not be null");
               // Progress changes that did not come from the user, and drags while no preview is
               // showing, move nothing and load nothing.
               if (fromUser && previewView.isShowingPreview()) {
                    previewAnimator.move();
                    // The loader gets the progress as the timepoint and the seek bar maximum as
                    // the upper bound.
                    previewLoader.loadPreview(thumbnailView, progress, BrightcovePreviewSeekBar.this.getMax());
               }
          }

          private void setPreviewLoader(final PreviewLoader previewLoader) {
               Objects.requireNonNull(previewLoader, "PreviewLoader must not be null");
               this.previewLoader = previewLoader;
          }

          @Override
          public void onStartPreview(final PreviewThumbnailView previewView, final int progress) {
               Objects.requireNonNull(previewView, "PreviewView must not be null");
               // With previews disabled no preview is shown on touch, so the later drags find
               // nothing showing and are ignored.
               if (previewView.isPreviewEnabled()) {
                    previewView.showPreview();
                    previewLoader.loadPreview(thumbnailView, progress, BrightcovePreviewSeekBar.this.getMax());
               }
          }

          @Override
          public void onStopPreview(final PreviewThumbnailView previewView, final int progress) {
               Objects.requireNonNull(previewView, "PreviewView must not be null");
               if (previewView.isShowingPreview()) {
                    previewView.hidePreview();
               }
          }

     }

}
