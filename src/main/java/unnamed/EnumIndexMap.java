/*
 * Builds, once at class load, a lookup from each MessageBase operation constant to a case number
 * from 1 to 7. Each assignment sits in its own try, so a constant missing at runtime leaves its
 * slot at 0 instead of failing class initialization.
 */
package unnamed;

public final class EnumIndexMap {
  // Case number for each operation constant, indexed by the constant minus one
  public static final int[] ordinalIndex = new int[MessageBase.Operation.values().length];

  static {
    try {
      ordinalIndex[MessageBase.Operation.NEW_INSTANCE - 1] = 1;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.NEW_BUILDER - 1] = 2;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.BUILD_INFO - 1] = 3;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.DEFAULT_INSTANCE - 1] = 4;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.PARSER - 1] = 5;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.GET_INITIALIZED - 1] = 6;
    }
    catch (NoSuchFieldError e) {}
    try {
      ordinalIndex[MessageBase.Operation.SET_INITIALIZED - 1] = 7;
    }
    catch (NoSuchFieldError e) {}
  }
}
