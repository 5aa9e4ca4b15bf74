/*
 * Immutable value that pairs a thumbnail Uri with a time range and compares and hashes on all
 * three fields, so a range with the same Uri counts as one entry in sets and maps.
 */
package com.brightcove.player.mediacontroller;

import android.net.Uri;

import java.util.Objects;

/**
 * A thumbnail image shown for the time range from its start to its end, in milliseconds.
 */
public final class TimedThumbnail {

     /**
      * Marks the absence of a thumbnail: both times are -1 and the Uri is empty.
      * ThumbnailDocument.EMPTY returns it for every timepoint.
      */
     public static final TimedThumbnail EMPTY = new TimedThumbnail(-1, -1, Uri.EMPTY);

     private final long mStartTime;
     private final long mEndTime;
     private final Uri mThumbnailUri;

     public TimedThumbnail(final long startTime, final long endTime, final Uri thumbnailUri) {
          mStartTime = startTime;
          mEndTime = endTime;
          // Times are stored as given. Only the Uri is checked: a null Uri throws
          // NullPointerException with this message, so equals can call mThumbnailUri.equals
          // without a null test.
          mThumbnailUri = Objects.requireNonNull(thumbnailUri, "Thumbnail Uri cannot be null");
     }

     public long getStartTime() {
          return mStartTime;
     }

     public long getEndTime() {
          return mEndTime;
     }

     public Uri getThumbnailUri() {
          return mThumbnailUri;
     }

     @Override
     public boolean equals(final Object o) {
          if (this == o) return true;
          if (o == null || getClass() != o.getClass()) return false;

          TimedThumbnail that = (TimedThumbnail) o;

          return mStartTime == that.mStartTime && mEndTime == that.mEndTime && mThumbnailUri.equals(that.mThumbnailUri);
     }

     @Override
     public int hashCode() {
          return Objects.hash(mStartTime, mEndTime, mThumbnailUri);
     }

     @Override
     public String toString() {
          // For example, start 0, end 5000 and Uri u print as TimedThumbnail{0-5000, u}.
          return "TimedThumbnail{" + mStartTime + "-" + mEndTime + ", " + mThumbnailUri + "}";
     }

}
