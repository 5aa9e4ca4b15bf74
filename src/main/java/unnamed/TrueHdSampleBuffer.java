package unnamed;

import java.io.IOException;

public final class TrueHdSampleBuffer {

  public final byte[] sampleBuffer = new byte[10];
  public boolean started;

  public int sampleCount;
  public long timeUs;
  public int flags;
  public int size;
  public int lastOffset;

  public TrueHdSampleBuffer() {}

  /** Resets the buffer so that a new sample can be started. */
  public void reset() {
    started = false;
    sampleCount = 0;
  }

  /** Reads the 10-byte header and marks the buffer as started once a sync frame is found. */
  public void sniff(MediaInput input) throws IOException {
    if (started) {
      return;
    }
    input.peekFully(sampleBuffer, 0, 10);
    input.resetPeekPosition();
    if (TrueHdParser.checkSyncFrame(sampleBuffer) == 0) {
      return;
    }
    started = true;
  }

  /** Adds a sample to the current chunk and writes the chunk out once it holds 16 samples. */
  public void append(
      SampleSink output,
      long timeUs,
      int ac3SampleSize,
      int trueHdSampleSize,
      int offset,
      SampleSink.Metadata metadata) {
    ArgumentChecks.checkArgument(
            lastOffset <= offset + trueHdSampleSize,
        "TrueHD chunk samples must be contiguous in the sample queue.");
    if (!started) {
      return;
    }
    int sampleCount = ++this.sampleCount;
    if (sampleCount == 1) {
      this.timeUs = timeUs;
      this.flags = ac3SampleSize;
      this.size = 0;
    }
    this.size += trueHdSampleSize;
    this.lastOffset = offset;
    if (sampleCount >= 16) {
      flush(output, metadata);
    }
  }

  public void flush(SampleSink output, SampleSink.Metadata metadata) {
    if (sampleCount > 0) {
      output.writeSample(timeUs, flags, size, lastOffset, metadata);
      sampleCount = 0;
    }
  }
}
