package unnamed;

/** An interface to filter ranges of a {@link CharSequence}. */
public interface CharFilter {

  /**
   * Returns whether {@code seq} is accepted for the range given by {@code off} and {@code len}.
   */
  boolean accept(CharSequence seq, int off, int len);
}
