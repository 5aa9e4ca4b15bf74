/*
 * Holds the timed thumbnails of one video and finds the thumbnail that covers a given timepoint.
 * The constructor keeps a copy of the filtered list and records an overall start and end time. get
 * uses those two times as a quick range check before scanning the kept list in order. Equality and
 * hashing use the kept list and both bounds.
 */
package com.brightcove.player.mediacontroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Default implementation of {@link ThumbnailDocument}.
 *
 */
public final class DefaultThumbnailDocument implements ThumbnailDocument {

     /**
      * Comparator based on the start time.
      */
     public static class StartTimeComparator implements Comparator<TimedThumbnail> {

          @Override
          public int compare(final TimedThumbnail a, final TimedThumbnail b) {
               // Orders by start time only; items with equal start times compare as 0, and since
               // Collections.sort is stable they keep their relative order.
               return a.getStartTime() < b.getStartTime() ? -1 : a.getStartTime() > b.getStartTime() ? 1 : 0;
          }

     }

     private final long globalEndTime;
     private final long globalStartTime;
     private final List<TimedThumbnail> timedThumbnailList;

     public DefaultThumbnailDocument(final List<TimedThumbnail> timedthumbnails,
             final TimedThumbnailFilter timedThumbnailFilter) {
          Objects.requireNonNull(timedthumbnails, "TimedThumbnail list cannot be null");
          Objects.requireNonNull(timedThumbnailFilter, "TimedThumbnailFilter cannot be null");
          // The filter's result is copied, so this document's list does not depend on the list the
          // filter returned.
          this.timedThumbnailList = new ArrayList<>(timedThumbnailFilter.filter(timedthumbnails));
          // The global bounds come from the input list sorted by start time: the start of its
          // first item and the end of its last one.
          Collections.sort(timedthumbnails, new StartTimeComparator());
          if (timedthumbnails.isEmpty()) {
               // An empty input gives -1 for both bounds.
               this.globalStartTime = -1;
               this.globalEndTime = -1;
          } else {
               this.globalStartTime = timedthumbnails.get(0).getStartTime();
               this.globalEndTime = timedthumbnails.get(timedthumbnails.size() - 1).getEndTime();
          }
     }

     @Override
     public boolean equals(final Object o) {
          if (this == o) return true;
          if (o == null || getClass() != o.getClass()) return false;

          DefaultThumbnailDocument that = (DefaultThumbnailDocument) o;

          if (globalEndTime != that.globalEndTime) return false;
          if (globalStartTime != that.globalStartTime) return false;
          if (!timedThumbnailList.equals(that.timedThumbnailList)) return false;

          return true;
     }

     @Override
     public TimedThumbnail get(final long timepoint) {
          TimedThumbnail selectedTimedThumbnail = TimedThumbnail.EMPTY;
          // Both ends are inclusive, so at a shared boundary such as 2000 between [0,2000] and
          // [2000,4000], the first match in list order wins. Timepoints outside the global bounds
          // return EMPTY without a scan.
          if (isWithinTimeBoundaries(timepoint, globalStartTime, globalEndTime)) {
               for (TimedThumbnail timedThumbnail : timedThumbnailList) {
                    if (isWithinTimeBoundaries(timepoint, timedThumbnail.getStartTime(), timedThumbnail.getEndTime())) {
                         selectedTimedThumbnail = timedThumbnail;
                         break;
                    }
               }
          }
          return selectedTimedThumbnail;
     }

     private boolean isWithinTimeBoundaries(final long timepoint, final long startTime, final long endTime) {
          return timepoint >= startTime && timepoint <= endTime;
     }

     @Override
     public List<TimedThumbnail> getAll() {
          // Returns the stored list itself, not a copy.
          return timedThumbnailList;
     }

     @Override
     public int hashCode() {
          return Objects.hash(timedThumbnailList, globalStartTime, globalEndTime);
     }

}
