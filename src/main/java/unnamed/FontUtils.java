/*
 * Loads a font resource by its id through ResourcesCompat.getFont and returns the resulting
 * Typeface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public class FontUtils {

  public static Typeface getFont(Context context, int fontId) {
    return ResourcesCompat.getFont(context, fontId);
  }
}
