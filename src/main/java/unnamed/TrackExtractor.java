package unnamed;

import java.nio.ByteBuffer;

/**
 * Extracts one track's samples and feeds them to a muxer.
 */
public interface TrackExtractor {

  /**
   * Gathers information about this track.
   *
   * @param config configuration to read the track information from
   */
  void init(MediaConfig config);

  /**
   * Reads the samples into the muxer one by one.
   */
  void readSample(SampleExtractor extractor, ByteBuffer sampleDataBuffer, long timeOffsetUs,
      SampleMuxer muxer) ;

  /**
   * Returns the name of this extractor.
   *
   * @return extractor name
   */
  String getType();
}
