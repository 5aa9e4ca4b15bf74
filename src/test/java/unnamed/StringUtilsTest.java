/*
 * Pins the behaviour of StringUtils. capitalize changes only a leading letter and passes empty and
 * null through. toTitle lower-cases everything after the first letter. addProtocol adds https or
 * http from its flag, but keeps an https scheme that is already there even when the flag is false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringUtilsTest {

  @Test
  public void capitalizeTouchesOnlyTheFirstLetter() {
    assertEquals("Lun", StringUtils.capitalize("lun"));
    assertEquals("05 / ene", StringUtils.capitalize("05 / ene"));
    assertEquals("", StringUtils.capitalize(""));
    assertNull(StringUtils.capitalize(null));
    assertEquals("Series", StringUtils.toTitle("SERIES"));
  }

  @Test
  public void addProtocolFollowsTheSecureSetting() {
    assertEquals("https://host/ping", StringUtils.addProtocol("host/ping", true));
    assertEquals("http://host/ping", StringUtils.addProtocol("host/ping", false));
    assertEquals("https://host", StringUtils.addProtocol("https://host", false));
  }
}
