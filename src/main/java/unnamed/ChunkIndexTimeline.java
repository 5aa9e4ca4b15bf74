/*
 * Seek index built from parallel per-chunk arrays of sizes, byte offsets, durations and start
 * timestamps. The total duration is fixed at construction from the last chunk. A seek searches the
 * timestamps array and returns the byte offset at the index found.
 */
package unnamed;

/**
 * Seek index over chunk tables: maps a time to the offset of the chunk containing it.
 */
public final class ChunkIndexTimeline implements SeekIndex {

  /**
   * The four arrays are indexed by chunk number; count comes from sizes.length, so every array
   * must be at least that long.
   */
  public final int[] sizes;
  public final long[] offsets;
  public final long[] durations;
  public final long[] timestamps;

  public final int count;
  public final long durationUs;

  public ChunkIndexTimeline(
      int[] sizes,
      long[] offsets,
      long[] durations,
      long[] timestamps
  ) {
    this.sizes = sizes;
    this.offsets = offsets;
    this.durations = durations;
    this.timestamps = timestamps;

    count = sizes.length;
    if (count > 0) {
      // The end of the last chunk gives the total. For example, timestamps {0, 1000} and durations
      // {1000, 1500} give 1000 + 1500 = 2500.
      durationUs = durations[count - 1] + timestamps[count - 1];
    } else {
      durationUs = 0;
    }
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public long getPositionForTime(long timeUs) {
    // The index returned by the search over timestamps selects the matching entry in offsets, so
    // both arrays must share the same order.
    return offsets[ArraySearch.binarySearchFloor(timestamps, timeUs, true, true)];
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

}
