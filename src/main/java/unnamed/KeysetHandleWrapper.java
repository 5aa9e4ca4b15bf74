/*
 * Wraps keyset data. fromKeyset throws GeneralSecurityException for a null keyset or one reporting
 * zero or fewer keys; the constructor accepts any value.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeysetHandleWrapper {

  public final KeysetData keyset;

  public KeysetHandleWrapper(KeysetData keyset) {
    this.keyset = keyset;
  }

  public static final KeysetHandleWrapper fromKeyset(KeysetData keyset)
      throws GeneralSecurityException {
    if (keyset == null || keyset.keyCount() <= 0) {
      throw new GeneralSecurityException("empty keyset");
    }
    return new KeysetHandleWrapper(keyset);
  }

  @Override
  public final String toString() {
    // The text is KeysetInfos' description of the keyset.
    return KeysetInfos.describe(keyset).toString();
  }

  public final KeysetData getKeyset() {
    return keyset;
  }
}
