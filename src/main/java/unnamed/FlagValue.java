/*
 * Typed flag descriptor holding a name, a type code and a default value. Static factories fix the
 * type code for long, boolean, string and double flags. get looks up the current FlagSource, maps
 * the type code to the matching typed accessor, and passes the default as the fallback.
 */
package unnamed;

public class FlagValue<T> {

  public final String name;
  public final int type;
  public final T value;

  public FlagValue(String name, Object value, int type) {
    this.name = name;
    // Unchecked cast: the factories keep T in line with the boxed default they pass in.
    this.value = (T) value;
    this.type = type;
  }

  public static FlagValue<Long> createLong(
          String name, long defaultValue) {
    return new FlagValue<>(
        name,  defaultValue, FlagType.LONG);
  }

  public static FlagValue<Boolean> createBoolean(
          String name, boolean defaultValue) {
    return new FlagValue<>(
        name,  defaultValue, FlagType.BOOLEAN);
  }

  public static FlagValue<String> createString(
          String name, String defaultValue) {
    return new FlagValue<>(
        name,  defaultValue, FlagType.STRING);
  }

  public static FlagValue<Double> createDouble(
          String name, double defaultValue) {
    return new FlagValue<>(
        name,  defaultValue, FlagType.DOUBLE);
  }

  public T get() {
    FlagSource flags = FlagSources.current();
    if (flags != null) {
      // The type code is shifted down by one to index TYPE_INDEX, so codes start at 1. The mapped
      // case chooses the accessor, and a mapped value not handled below throws.
      switch (FlagTypeSwitchMap.TYPE_INDEX[type - 1]) {
        case 1:
          return (T) flags.getBoolean(name, (Boolean) value);
        case 2:
          return (T) flags.getLong(name, (Long) value);
        case 3:
          return (T) flags.getDouble(name, (Double) value);
        case 4:
          return (T) flags.getString(name, (String) value);
        default:
          throw new IllegalStateException();
      }
    } else {
      // get cannot be called until a FlagSource is current.
      throw new IllegalStateException("Flag is not initialized.");
    }
  }

}
