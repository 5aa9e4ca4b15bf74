/*
 * Supplies, through FutureUtils.of, a bundle consumer that writes the context's package name under
 * the rewarded_sku_package key.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class RewardedSkuBundleSupplier implements SignalSupplier<BundleConsumer<Bundle>> {
   public final Context context;
   public final String sku;

   public RewardedSkuBundleSupplier(Context context, String sku) {
      this.context = context;
      this.sku = sku;
   }

   @Override
   public final Future<BundleConsumer<Bundle>> provide() {
      BundleConsumer<Bundle> consumer;
      // A null sku yields a null consumer, so no key is written to any bundle.
      if (this.sku == null) {
         consumer = null;
      } else {
         consumer = bundle -> bundle.putString("rewarded_sku_package", this.context.getPackageName());
      }

      return FutureUtils.of(consumer);
   }
}
