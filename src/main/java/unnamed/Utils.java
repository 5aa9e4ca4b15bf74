package unnamed;

import java.util.Objects;

public final class Utils {

    /** A shared empty {@link KeyValueType} instance. */
    public static final KeyValueType<Object, Object> EMPTY = new EmptyImpl();

    /**
     * Has no members. One shared instance is used through EMPTY.
     */
    public static final class EmptyImpl implements KeyValueType<Object, Object> {

    }

    /**
     * Compares two integers in the same way as {@link Integer#compare(int, int)}.
     *
     */
    public static int compareInts(int x, int y) {
        // Uses comparisons rather than x - y, which would overflow. For example, MIN_VALUE - 1
        // wraps to a positive number.
        return x < y ? -1 : x > y ? 1 : 0;
    }

    /**
     * Compares two longs in the same way as {@link Long#compare(long, long)}.
     *
     */
    public static int compareLongs(long x, long y) {
        return x < y ? -1 : x > y ? 1 : 0;
    }

    /** Returns {@code obj1 == obj2} or {@code obj1.equals(obj2)}. */
    public static boolean equal(Object obj1, Object obj2) {
        // Null-safe. Two nulls are equal, and a null compared with a non-null is not.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Like {@link Objects#requireNonNull(Object, String)}: throws a {@link NullPointerException}
     * with the given message if {@code obj} is null.
     *
     * @param obj The object to check for nullity.
     * @return The object itself.
     */
    public static <T> T requireNonNullWithMessage(T obj, String message) {
        Objects.requireNonNull(obj, message);
        return obj;
    }

    /**
     * Check a condition is positive.
     *
     * @param value The value to check
     * @param message A {@link String} naming the checked value.
     * @return value The value checked
     * @throws IllegalArgumentException if {@code value <= 0}
     */
    public static int checkPositive(int value, String message) {
        // Zero is rejected too. For example, value 0 with message "count" throws "count > 0
        // required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + value);
        }
        return value;
    }

}
