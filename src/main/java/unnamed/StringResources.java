/*
 * Holds seven fixed int constants, s1 through s7, with consecutive values, each one greater than
 * the last.
 */
package unnamed;

public final class StringResources {
  public static final int s1 = 2131952152;
  public static final int s2 = 2131952153;
  public static final int s3 = 2131952154;
  public static final int s4 = 2131952155;
  public static final int s5 = 2131952156;
  public static final int s6 = 2131952157;
  public static final int s7 = 2131952158;
}
