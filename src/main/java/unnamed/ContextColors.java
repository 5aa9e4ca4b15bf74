package unnamed;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name its callers use (getColor). */
public class ContextColors extends ContextCompat {
}
