/*
 * Loads preview thumbnails into a ThumbnailView with Picasso. setThumbnailDocument stores the
 * document and warms Picasso's cache by fetching an evenly spaced selection of its thumbnails, at
 * most the prefetch count. loadPreview then looks up the thumbnail that covers a timepoint and
 * loads it into the image view, skipping the load when that same thumbnail object was the last one
 * loaded. Instances come from the Builder or createDefault, and until a document is set every
 * loadPreview only resets the view.
 */
package com.brightcove.player.mediacontroller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.squareup.picasso.Picasso;

/**
 * Default implementation of {@link PreviewLoader}.
 *
 */
public final class DefaultPreviewLoader implements PreviewLoader {

     /**
      * Builder default for how many evenly spaced thumbnails setThumbnailDocument prefetches.
      */
     public static final int DEFAULT_NUMBER_TO_PREFETCH = 50;
     private final Picasso mPicasso;
     private ThumbnailDocument mThumbnailDocument;
     /**
      * Compared by identity, so timepoints that fall within one thumbnail's range do not reload
      * its image.
      */
     private TimedThumbnail mLastTimedThumbnailLoaded;
     private final int mNumberOfImagesToPrefetch;

     /**
      * Builder for the DefaultPreviewLoader.
      */
     public static final class Builder {

          private Context context;
          private Picasso picasso;
          private int numberOfImagesToPrefetch;

          /**
           * Creates a builder for the given context.
           */
          public Builder(final Context context) {
               this.context = context;
               this.numberOfImagesToPrefetch = DEFAULT_NUMBER_TO_PREFETCH;
          }

          public DefaultPreviewLoader build() {
               if (picasso == null) {
                    // A default Picasso is built from the context only when none was given to the
                    // builder.
                    picasso = new Picasso.Builder(context).build();
               }
               return new DefaultPreviewLoader(this);
          }

          public DefaultPreviewLoader.Builder setNumberOfImagesToPrefetch(final int number) {
               this.numberOfImagesToPrefetch = number;
               return this;
          }

          public DefaultPreviewLoader.Builder setPicasso(final Picasso picasso) {
               this.picasso = picasso;
               return this;
          }

     }

     private DefaultPreviewLoader(Builder builder) {
          this.mPicasso = builder.picasso;
          this.mThumbnailDocument = ThumbnailDocument.EMPTY;
          this.mLastTimedThumbnailLoaded = TimedThumbnail.EMPTY;
          this.mNumberOfImagesToPrefetch = builder.numberOfImagesToPrefetch;
     }

     /**
      * Creates a default PreviewLoader.
      *
      * @param context The context in which this object will live in.
      * @return A default configured PreviewLoader.
      */
     public static DefaultPreviewLoader createDefault(final Context context) {
          return new Builder(context).build();
     }

     private void fetchTimedThumbnail(final TimedThumbnail timedThumbnail) {
          if (timedThumbnail != TimedThumbnail.EMPTY) {
               // Picasso's fetch downloads the image into its cache without a target, so a later
               // load of the same URI can be served from the cache.
               mPicasso.load(timedThumbnail.getThumbnailUri()).fetch();
          }
     }

     private void prefetchInitialImages(final List<TimedThumbnail> timedThumbnailList) {
          for (TimedThumbnail timedThumbnail : timedThumbnailList) {
               fetchTimedThumbnail(timedThumbnail);
          }
     }

     /**
      * Loads the correct image, based on the timepoint a {@link TimedThumbnail}, inside the
      * passed {@link ThumbnailView}.
      * <p/>
      * Does not load the image again if the same as the previous one is detected.
      *
      */
     @Override
     public void loadPreview(final ThumbnailView thumbnailView, final long timepoint, final long max) {
          Objects.requireNonNull(thumbnailView, "ThumbnailView must not be null");
          // With no document the view is cleared and the last-loaded marker is reset, so the first
          // real thumbnail after a document arrives is not taken as already shown.
          if (mThumbnailDocument == ThumbnailDocument.EMPTY) {
               mLastTimedThumbnailLoaded = TimedThumbnail.EMPTY;
               thumbnailView.resetImageView();
          } else {
               TimedThumbnail timedThumbnail = mThumbnailDocument.get(timepoint);
               // A timepoint outside every thumbnail gives EMPTY and leaves the current image in
               // place.
               if (timedThumbnail != TimedThumbnail.EMPTY && timedThumbnail != mLastTimedThumbnailLoaded) {
                    mLastTimedThumbnailLoaded = timedThumbnail;
                    // Loaded with no placeholder and no fade-in while the user drags.
                    mPicasso.load(timedThumbnail.getThumbnailUri()).noPlaceholder().noFade().
                            into(thumbnailView.getImageView());
               }
          }
     }

     /**
      * Picks numberOfThumbnails items at evenly spaced indices, truncated toward zero. Example:
      * 120 items with 50 wanted give a step of 2.4 and indices 0, 2, 4, 7, 9, 12 and so on, up to
      * 117. A list no longer than the count comes back as the same list instance, and a count of
      * zero gives an empty result.
      */
     public List<TimedThumbnail> selectSublistEvenlyDistributed(final List<TimedThumbnail> timedThumbnailList,
         final int numberOfThumbnails) {
          Objects.requireNonNull(timedThumbnailList);
          List<TimedThumbnail> selection = timedThumbnailList;
          int size = timedThumbnailList.size();
          if (size > numberOfThumbnails) {
               selection = new ArrayList<>();
               float increment = (float) size / (float) numberOfThumbnails;
               float index = 0;
               for (int i = 0; i < numberOfThumbnails; i++) {
                    selection.add(timedThumbnailList.get((int) index));
                    index += increment;
               }
          }
          return selection;
     }

     @Override
     public void setThumbnailDocument(final ThumbnailDocument thumbnailDocument) {
          Objects.requireNonNull(thumbnailDocument, "ThumbnailDocument cannot be null");
          mThumbnailDocument = thumbnailDocument;
          // Runs on every document change, right after storing it, and fetches at most
          // mNumberOfImagesToPrefetch images.
          prefetchInitialImages(selectSublistEvenlyDistributed(mThumbnailDocument.getAll(), mNumberOfImagesToPrefetch));
     }

}
