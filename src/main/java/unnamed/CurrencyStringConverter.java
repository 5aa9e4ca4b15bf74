/*
 * Converts between Currency and its currency-code string for storage, passing null through both
 * ways. The persisted size is 3, and an unknown code makes Currency.getInstance throw
 * IllegalArgumentException.
 */
package unnamed;

import java.util.Currency;

public class CurrencyStringConverter implements ValueConverter<Currency, String> {

  @Override
  public Currency convertToMapped(Class<? extends Currency> aClass, String str) {
    return str != null ? Currency.getInstance(str) : null;
  }

  @Override
  public String convertToPersisted(Currency cur) {
    return cur != null ? cur.getCurrencyCode() : null;
  }

  @Override
  public Integer getPersistedSize() {
    return 3;
  }

  @Override
  public Class<Currency> getMappedType() {
    return Currency.class;
  }

  @Override
  public Class<String> getPersistedType() {
    return String.class;
  }
}
