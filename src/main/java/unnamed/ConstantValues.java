/*
 * Declares int codes in which every STATE_ constant aliases a KIND_ value: STATE_ONE and
 * STATE_ONE_ALT are 1, STATE_TWO is 2 and STATE_THREE is 3. It also builds arrays of these codes.
 * The copy methods return clones, so callers can change their copy but not the shared arrays.
 */
package unnamed;

public final class ConstantValues {
  public static final int KIND_THREE;
  public static final int KIND_TWO;
  public static final int STATE_THREE;
  public static final int STATE_TWO;
  public static final int STATE_ONE;
  public static final int STATE_ONE_ALT;
  public static final int KIND_ONE;
  public static final int[] tripleValues;
  public static final int[] singleValues;
  public static final int[] tripleValuesCopy;

  public static int[] copyOfTripleValues() {
    return (int[])tripleValues.clone();
  }

  public static int[] copyOfSingleValues() {
    return (int[])singleValues.clone();
  }

  static {
    KIND_ONE = 1;
    KIND_TWO = 2;
    KIND_THREE = 3;
    STATE_ONE = KIND_ONE;
    STATE_ONE_ALT = STATE_ONE;
    STATE_TWO = KIND_TWO;
    STATE_THREE = KIND_THREE;
    int[] values = new int[]{KIND_ONE, KIND_TWO, KIND_THREE};
    singleValues = new int[]{STATE_ONE_ALT};
    tripleValuesCopy = new int[]{STATE_ONE, STATE_TWO, STATE_THREE};
    // tripleValues is assigned last, from the local array. It holds 1, 2, 3, the same values as
    // tripleValuesCopy, but it is a separate array object.
    tripleValues = values;
  }
}
