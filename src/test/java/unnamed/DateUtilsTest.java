/*
 * Checks DateUtils' time-window helpers against the current clock, feeding both UTC text from
 * formatUtcDate and epoch-millisecond strings. utc and millis build values offset from now, and
 * every offset is at least a minute, so the milliseconds that pass between calls cannot move a
 * value across a boundary.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

  private static final long MINUTE = 60 * 1000L;
  private static final long HOUR = 60 * MINUTE;

  private static String utc(long offsetMillis) {
    return DateUtils.formatUtcDate(new Date(System.currentTimeMillis() + offsetMillis));
  }

  private static String millis(long offsetMillis) {
    return String.valueOf(System.currentTimeMillis() + offsetMillis);
  }

  @Test
  public void liveOnlyBetweenStartAndEnd_forAssetAndFlightTimes() {
    assertTrue(DateUtils.isInRange(utc(-MINUTE), utc(MINUTE)));
    // A window lying wholly in the future or wholly in the past is not live.
    assertFalse(DateUtils.isInRange(utc(MINUTE), utc(HOUR)));
    assertFalse(DateUtils.isInRange(utc(-HOUR), utc(-MINUTE)));
    // Toolbox flights carry epoch milliseconds; Content.isLiveNow uses the same check on them.
    assertTrue(DateUtils.isInRange(millis(-MINUTE), millis(MINUTE)));
    assertFalse(DateUtils.isInRange(millis(MINUTE), millis(HOUR)));
  }

  @Test
  public void upcomingEdges_countdownAndNext18Hours() {
    assertTrue(DateUtils.isFuture(utc(MINUTE)));
    assertFalse(DateUtils.isFuture(utc(-MINUTE)));
    // The countdown boundary lies between 23 and 25 hours ahead, and a past time is outside it.
    assertTrue(DateUtils.isWithinCountdownWindow(utc(23 * HOUR)));
    assertFalse(DateUtils.isWithinCountdownWindow(utc(25 * HOUR)));
    assertFalse(DateUtils.isWithinCountdownWindow(utc(-MINUTE)));
    // The 18-hour check is fed millisecond strings: 17 hours ahead passes and 19 hours fails.
    assertTrue(DateUtils.isWithinNext18Hours(millis(17 * HOUR)));
    assertFalse(DateUtils.isWithinNext18Hours(millis(19 * HOUR)));
    assertTrue(DateUtils.isPastDate(utc(-MINUTE)));
  }

  @Test
  public void utcTextRoundTripsToTheSecond_andBadTextIsNotLive() {
    // Truncating to whole seconds matches UTC text that keeps only seconds; for example 1234567 ms
    // becomes 1234000, which survives formatting and parsing unchanged.
    long now = System.currentTimeMillis() / 1000 * 1000;
    assertEquals(now, DateUtils.parse(DateUtils.formatUtcDate(new Date(now))).getTime());
    assertEquals(now, DateUtils.parse(String.valueOf(now)).getTime());
    // Unparsable text parses to null, and a null start is never counted as live.
    assertNull(DateUtils.parse("not a date"));
    assertFalse(DateUtils.isInRange(null, utc(HOUR)));
    assertFalse(DateUtils.isToday("not a date"));
    assertTrue(DateUtils.isToday(utc(0)));
  }
}
