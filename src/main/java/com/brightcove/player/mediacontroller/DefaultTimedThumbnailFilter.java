/*
 * Thins long thumbnail lists into entries re-timed to equal slots. Lists below
 * MAX_NUMBER_OF_TIMED_THUMBNAILS pass through unchanged. Longer lists are walked in order and
 * split into continuous runs wherever there is a gap. The covered time is then divided into equal
 * slots, and a thumbnail is kept whenever its start passes the current slot cursor, re-timed to
 * span that slot. Gaps between runs are added to the cursor, so the output stays on the source
 * timeline.
 */
package com.brightcove.player.mediacontroller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Filters the list of {@link TimedThumbnail} to provide the best representation.
 *
 */
public class DefaultTimedThumbnailFilter implements TimedThumbnailFilter {

     public static final int MAX_NUMBER_OF_TIMED_THUMBNAILS = 50;

     /**
      * Span of one continuous run, from its first item's start to its last item's end.
      */
     private long calculateSingleListDuration(final List<TimedThumbnail> timedThumbnails) {
          long min = getMin(timedThumbnails);
          long max = getMax(timedThumbnails);
          long interval = max - min;
          return interval;
     }

     private long calculateThumbnailDuration(final List<List<TimedThumbnail>> splittedThumbnails) {
          long sum = 0;
          for (List<TimedThumbnail> timedThumbnails : splittedThumbnails) {
               long interval = calculateSingleListDuration(timedThumbnails);
               sum += interval;
          }
          return sum;
     }

     @Override
     public List<TimedThumbnail> filter(final List<TimedThumbnail> timedthumbnails) {
          Objects.requireNonNull(timedthumbnails, "List of TimedThumbnail cannot be null");
          List<TimedThumbnail> result = timedthumbnails;
          // A list of exactly MAX items is filtered too, because the check is >=.
          if (timedthumbnails.size() >= MAX_NUMBER_OF_TIMED_THUMBNAILS) {
               List<List<TimedThumbnail>> splittedThumbnails = splitDiscontinuities(timedthumbnails);
               long duration = calculateThumbnailDuration(splittedThumbnails);
               // Integer slot width. Example: 100 contiguous 1000 ms thumbnails from 0 give a
               // duration of 100000 and a gapTime of 2000.
               long gapTime = duration / MAX_NUMBER_OF_TIMED_THUMBNAILS;
               result = new ArrayList<>();
               long previousDuration = 0;
               long globalDiscontinuousTimeDiff = 0;
               for (List<TimedThumbnail> timedThumbnails : splittedThumbnails) {
                    // Length of the gap before this run (for the first run, its start minus 0);
                    // adding it to the cursor skips that gap so the output times match the source.
                    long discontinuousTimeDiff = getMin(timedThumbnails) - previousDuration;
                    previousDuration = getMax(timedThumbnails);
                    Iterator<TimedThumbnail> iterator = timedThumbnails.iterator();
                    globalDiscontinuousTimeDiff += discontinuousTimeDiff;
                    while (iterator.hasNext()) {
                         TimedThumbnail timedThumbnail = iterator.next();
                         long current = timedThumbnail.getStartTime();
                         // Only keep a thumbnail once its start time passes the current slot
                         if (result.size() == 0 || current > globalDiscontinuousTimeDiff) {
                              // Trace with the 2000 ms slots: starts 0, 3000, 5000 and 7000 are
                              // kept as [0,2000], [2000,4000], [4000,6000] and [6000,8000], each
                              // with its own URI, while starts 1000, 2000, 4000 and 6000 are
                              // skipped.
                              TimedThumbnail lastTimedThumbnail = new TimedThumbnail(globalDiscontinuousTimeDiff,
                                                                                     globalDiscontinuousTimeDiff + gapTime,
                                                                                     timedThumbnail.getThumbnailUri());
                              result.add(lastTimedThumbnail);
                              globalDiscontinuousTimeDiff += gapTime;
                         }
                    }
               }
          }
          return result;
     }

     /**
      * Cuts the list wherever an item does not start exactly at the previous item's end. Example:
      * [0,10], [10,20], [30,40] give [[0,10],[10,20]] and [[30,40]]. The runs are subList views of
      * the input, and an empty input gives one empty run.
      */
     public List<List<TimedThumbnail>> splitDiscontinuities(final List<TimedThumbnail> timedThumbnails) {
          long endTime = -1;
          List<List<TimedThumbnail>> timedThumbnailListList = new ArrayList<>();
          int split_list_start = 0;
          int index = 0;
          for (ListIterator<TimedThumbnail> iterator = timedThumbnails.listIterator(); iterator.hasNext(); ) {
               index = iterator.nextIndex();
               TimedThumbnail timedThumbnail = iterator.next();
               // Split where this thumbnail does not start at the previous one's end
               if (endTime != -1 && endTime != timedThumbnail.getStartTime()) {
                    timedThumbnailListList.add(timedThumbnails.subList(split_list_start, index));
                    split_list_start = index;
               }
               endTime = timedThumbnail.getEndTime();
          }
          timedThumbnailListList.add(timedThumbnails.subList(split_list_start, timedThumbnails.size()));
          return timedThumbnailListList;
     }

     /**
      * Needs a non-empty run; filter only passes runs taken from a list of at least MAX items.
      */
     private long getMax(final List<TimedThumbnail> timedThumbnails) {
          return timedThumbnails.get(timedThumbnails.size() - 1).getEndTime();
     }

     private long getMin(final List<TimedThumbnail> timedThumbnails) {
          return timedThumbnails.get(0).getStartTime();
     }

}
