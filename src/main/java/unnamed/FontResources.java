/*
 * Holds one fixed int constant named roboto_medium_numbers.
 */
package unnamed;

public final class FontResources {
  public static final int roboto_medium_numbers = 2131296260;
}
