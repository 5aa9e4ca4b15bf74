package unnamed;

/**
 * String helpers. Only the member DeviceUtils uses is here.
 */
public class StringUtils {

    public static String capitalize(String str) {
        if (str == null || str.isEmpty()) return str;
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }
}
