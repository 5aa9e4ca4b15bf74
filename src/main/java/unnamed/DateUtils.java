package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the catalogues: Asset live times are UTC strings ("2020-06-01T18:00:00Z"), Toolbox
 * flight times are epoch-millisecond strings. Every parse method reads both forms, so the
 * callers' synonyms (parseUtcDate, parseUtcDateMillis, parseDate, parseFlightDate) agree.
 * Unparsable or null text gives null, and the checks on it give false.
 */
public class DateUtils {

  // Live starts within this window are shown as a countdown ("01:23:45").
  public static final long COUNTDOWN_WINDOW_MILLIS = 24 * 60 * 60 * 1000L;
  /**
   * 18 h is 64,800,000 ms.
   */
  public static final long NEXT_18_HOURS_MILLIS = 18 * 60 * 60 * 1000L;

  /**
   * There is no zone letter in the pattern. DateFormat.parse(String) stops at the first character
   * it cannot use, so a trailing "Z" is ignored, and the zone set in parse makes the time UTC. The
   * format is lenient by default, so out-of-range fields roll over instead of failing.
   */
  public static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

  public static Date parse(String date) {
    if (date == null || date.trim().isEmpty()) return null;
    // Text made only of digits is taken as epoch milliseconds. A leading minus sign does not match
    // and falls through to the pattern.
    if (date.trim().matches("\\d+")) return new Date(Long.parseLong(date.trim()));
    // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      return format.parse(date.trim());
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * date must be non-null. The output ends with a literal Z, the same form parse reads back.
   */
  public static String formatUtcDate(Date date) {
    SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN + "'Z'", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  /** Live now: start has come and end has not. */
  public static boolean isInRange(String start, String end) {
    Date startDate = parse(start);
    Date endDate = parse(end);
    long now = System.currentTimeMillis();
    // The start is inclusive and the end exclusive, so the end instant itself is no longer live.
    return startDate != null && endDate != null && startDate.getTime() <= now && now < endDate.getTime();
  }

  public static boolean isFuture(String date) {
    Date parsed = parse(date);
    return parsed != null && parsed.getTime() > System.currentTimeMillis();
  }

  public static boolean isPastDate(String date) {
    Date parsed = parse(date);
    return parsed != null && isPast(parsed.getTime());
  }

  public static boolean isPast(long millis) {
    // Strictly before now; the current millisecond does not count as past.
    return millis < System.currentTimeMillis();
  }

  /** Same calendar day as now, in the device's time zone. */
  public static boolean isToday(String date) {
    Date parsed = parse(date);
    if (parsed == null) return false;
    Calendar day = Calendar.getInstance();
    day.setTime(parsed);
    Calendar today = Calendar.getInstance();
    // Calendar.getInstance uses the device's default zone, so an instant near midnight UTC can
    // fall on another local day.
    return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
  }

  /** A start still to come, at most the given span from now. */
  public static boolean isStartingWithin(String date, long spanMillis) {
    Date parsed = parse(date);
    long now = System.currentTimeMillis();
    // The current instant is excluded, and a start exactly spanMillis away is included.
    return parsed != null && parsed.getTime() > now && parsed.getTime() - now <= spanMillis;
  }

  public static boolean isWithinNext18Hours(String date) { return isStartingWithin(date, NEXT_18_HOURS_MILLIS); }

  public static boolean isWithinCountdownWindow(String date) { return isStartingWithin(date, COUNTDOWN_WINDOW_MILLIS); }

}
