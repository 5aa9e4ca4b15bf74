/*
 * Picks a title from a text source: primary text, else secondary text, else an empty string, so
 * the result is never null.
 */
package unnamed;

public final class TitleExtractor implements ValueExtractor {

  public static final ValueExtractor INSTANCE = new TitleExtractor();

  @Override
  public final Object extractTitle(TextSource model) {
    String x0 = model.getPrimaryText();
    if (x0 != null) {
      return x0;
    }

    String x1 = model.getSecondaryText();
    if (x1 != null) {
      return x1;
    }

    return "";
  }
}
