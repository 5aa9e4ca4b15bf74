/*
 * Assigns fixed case numbers to enum ordinals: 1 to 4 for four AdRequestError constants and 1 to 3
 * for three Gender constants. Code can switch on either enum by indexing these arrays with the
 * ordinal. Any ordinal that is not listed keeps the default 0.
 */
package unnamed;

/** Ordinal lookup tables for switches over {@link AdRequestError} and {@link Gender}. */
public final class ErrorAndGenderSwitchMap {
  public static final int[] $SwitchMap$unnamed$AdRequestError = new int[AdRequestError.values().length];
  public static final int[] $SwitchMap$unnamed$Gender;

  static {
    // Each assignment sits in its own try block, so a NoSuchFieldError for an absent constant
    // skips only that entry and the rest are still filled.
    try {
      $SwitchMap$unnamed$AdRequestError[AdRequestError.INTERNAL_ERROR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$AdRequestError[AdRequestError.INVALID_REQUEST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$AdRequestError[AdRequestError.NETWORK_ERROR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$AdRequestError[AdRequestError.NO_FILL.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    // Unlike the first array, this one is created inside the static block, sized from
    // Gender.values() before its entries are set.
    $SwitchMap$unnamed$Gender = new int[Gender.values().length];
    try {
      $SwitchMap$unnamed$Gender[Gender.FEMALE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$Gender[Gender.MALE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$Gender[Gender.UNKNOWN.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
