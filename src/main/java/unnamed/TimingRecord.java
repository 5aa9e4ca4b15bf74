/*
 * Keeps per-index tracking state for one named key (boolean value and enabled bits, the latest
 * time per index, and lists of times per index) and serializes it into a RecordResult. merge folds
 * one FilterMatcher into that state, using the session's settings to decide whether time lists are
 * deduplicated. One constructor rebuilds a record from stored data and marks it not enabled; the
 * other starts an empty, enabled record.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TimingRecord {

  public final TrackingSession session;
  public String key;
  public boolean enabled;
  public BitSet enabledBits;
  public BitSet valueBits;
  public Map<Integer, Long> latestTimes;
  public Map<Integer, List<Long>> timeLists;
  public RecordData extras;

  /**
   * Each stored single time becomes a one-element list in timeLists. The bit sets and latestTimes
   * are kept as passed.
   */
  public TimingRecord(TrackingSession session, String propertyName, RecordData extras,
               BitSet enabledBits, BitSet valueBits,
               Map<Integer, Long> latestTimes,
               Map<Integer, Long> oldTimeLists) {
    this.session = session;
    key = propertyName;
    this.enabledBits = enabledBits;
    this.valueBits = valueBits;
    this.latestTimes = latestTimes;
    this.timeLists = new CompactMap<>();
    if (oldTimeLists != null) {
      for (Integer index : oldTimeLists.keySet()) {
        List<Long> list = new ArrayList<>();
        list.add(oldTimeLists.get(index));
        this.timeLists.put(index, list);
      }
    }
    enabled = false;
    this.extras = extras;
  }

  public TimingRecord(TrackingSession session, String propertyName) {
    this.session = session;
    key = propertyName;
    enabled = true;
    enabledBits = new BitSet();
    valueBits = new BitSet();
    latestTimes = new CompactMap<>();
    timeLists = new CompactMap<>();
  }

  /**
   * buildProto sorts each stored time list in place, so the record's own lists stay sorted after
   * the call.
   */
  public final RecordResult buildProto(int index) {
    RecordResult.Builder builder = RecordResult.newBuilder();
    builder.setIndex(index);
    builder.setEnabled(enabled);
    if (extras != null) {
      builder.setExtras(extras);
    }
    // The builder is named extras and hides the field; the field was already copied above, and
    // this builder is sent through setData.
    RecordData.Builder extras = RecordData.newBuilder()
            .addAllEnabledBits(BitSetUtils.toLongList(enabledBits))
            .addAllValueBits(BitSetUtils.toLongList(valueBits));

    List<TimeEntry> timesList = Collections.emptyList();
    // A null map gives an empty list, not a failure.
    if (latestTimes != null) {
      timesList = new ArrayList<>(latestTimes.size());
      for (Integer key : latestTimes.keySet()) {
        TimeEntry protoTime = TimeEntry.newBuilder()
                .setIndex(key)
                .setTime(latestTimes.get(key))
                .build();
        timesList.add(protoTime);
      }
    }
    extras.addAllLatestTimes(timesList);

    List<TimeListEntry> timeListsList = Collections.emptyList();
    if (timeLists != null) {
      timeListsList = new ArrayList<>(timeLists.size());
      for (Integer key : timeLists.keySet()) {
        TimeListEntry.Builder timeBuilder = TimeListEntry.newBuilder().setIndex(key);
        List<Long> times = timeLists.get(key);
        if (times != null) {
          Collections.sort(times);
          timeBuilder.addAllTimes(times);
        }
        TimeListEntry protoTimeList = timeBuilder.build();
        timeListsList.add(protoTimeList);
      }
    }
    extras.addAllTimeLists(timeListsList);

    builder.setData(extras);
    return builder.build();
  }

  public final void merge(FilterMatcher matcher) {
    // The matcher's match type picks the index used in every bit set and map below.
    int index = matcher.getMatchType();
    Boolean value = matcher.booleanMatch;
    // A null Boolean leaves the bit unchanged; only non-null values overwrite it.
    if (value != null) {
      valueBits.set(index, value);
    }
    Boolean enabledFlag = matcher.booleanNegation;
    if (enabledFlag != null) {
      enabledBits.set(index, enabledFlag);
    }
    if (matcher.longMatch != null) {
      Long currentLatestTime = latestTimes.get(index);
      // Milliseconds become whole seconds by integer division, and only a later second replaces
      // the stored one: 5500 ms gives 5, which replaces 4 but not 5.
      long eventTimeSeconds = matcher.longMatch / 1000;
      if (currentLatestTime == null || eventTimeSeconds > currentLatestTime) {
        latestTimes.put(index, eventTimeSeconds);
      }
    }
    if (matcher.longBound != null) {
      List<Long> times = timeLists.get(index);
      // The list for an index is created on first use, so later merges append to the same list.
      if (times == null) {
        times = new ArrayList<>();
        timeLists.put(index, times);
      }
      // A negated matcher clears earlier times, so only the time added below remains.
      if (matcher.isNegated()) {
        times.clear();
      }
      // When the rollout and the DEDUPLICATE_TIMES flag for this key are both on, a case-sensitive
      // matcher also resets the list.
      if (FeatureRollout.isEnabled()
              && session.getSettings()
              .isFlagEnabled(key, FeatureFlags.DEDUPLICATE_TIMES)
              && matcher.isCaseSensitive()) {
        times.clear();
      }
      // With deduplication on, a second already in the list is not added again; otherwise every
      // bound is appended, repeats included.
      if (FeatureRollout.isEnabled()
              && session
              .getSettings()
              .isFlagEnabled(key, FeatureFlags.DEDUPLICATE_TIMES)) {
        long value1 = matcher.longBound / 1000;
        if (!times.contains(value1)) {
          times.add(value1);
        }
      } else {
        times.add(matcher.longBound / 1000);
      }
    }
  }
}
