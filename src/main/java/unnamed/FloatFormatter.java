package unnamed;

/**
 * Formats float values into strings.
 */
public interface FloatFormatter {

  /**
   * Formats a float value to a string.
   *
   * @param value The value to format.
   * @return The string representation of {@code value}.
   */
  String format(float value);

}
