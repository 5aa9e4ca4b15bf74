/*
 * Binder proxy that sends onRewardedSku calls to a remote listener.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedSkuListenerProxy extends BaseProxy implements RewardedSkuListener {
  public RewardedSkuListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
  }

  @Override
  public final void onRewardedSku(RewardedSkuCallback callback, String firstValue, String secondValue) {
    // Writes the callback, then both strings in this order, and sends transaction 2; the receiving
    // side must read them in the same order.
    Parcel data = obtainParcel();
    ParcelWriter.writeInterface(data, callback);
    data.writeString(firstValue);
    data.writeString(secondValue);
    transact(2, data);
  }
}
