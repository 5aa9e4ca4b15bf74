/*
 * Sets the "sdk_prefetch" flag to true on the given object, which it casts to Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class PrefetchBundleSetter implements BundleConsumer {
    public static final BundleConsumer INSTANCE = new PrefetchBundleSetter();

    @Override
    public final void accept(Object obj) {
        ((Bundle) obj).putBoolean("sdk_prefetch", true);
    }
}
