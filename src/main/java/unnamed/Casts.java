package unnamed;

/**
 * Helpers that return a value unchanged, or {@code null}, as any type.
 */
public final class Casts {

  /**
   * Returns {@code null} as type {@code T}.
   */
  public static <T> T nullValue() {
    return null;
  }

  /**
   * Returns its argument unchanged, typed as whatever T is inferred.
   */
  public static <T> T identity(T t) {
    return t;
  }
}
