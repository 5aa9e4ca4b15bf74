package unnamed;

/**
 * Date helpers. Only the members the Toolbox Content model uses are here (times as epoch-ms strings).
 */
public class DateUtils {

    public static boolean isInRange(String startMillis, String endMillis) {
        long now = System.currentTimeMillis();
        return Long.parseLong(startMillis) <= now && now <= Long.parseLong(endMillis);
    }

    public static boolean isPastDate(String millis) {
        return Long.parseLong(millis) <= System.currentTimeMillis();
    }

    public static boolean isFutureMillis(String millis) {
        return Long.parseLong(millis) > System.currentTimeMillis();
    }
}
