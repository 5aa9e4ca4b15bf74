package unnamed;

import androidx.core.graphics.ColorUtils;

public class ColorTools {

  /** The color with its alpha replaced (0 transparent to 255 opaque). */
  public static int withAlpha(int color, int alpha) {
    // Example: 0xFF336699 with alpha 128 gives 0x80336699.
    return ColorUtils.setAlphaComponent(color, alpha);
  }
}
