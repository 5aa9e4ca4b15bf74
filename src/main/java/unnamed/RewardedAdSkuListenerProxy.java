/*
 * Client-side binder stub for a rewarded-ad SKU listener. onSku writes the callback binder and the
 * two strings into a Parcel from obtainParcel, in that order, and hands it to the inherited
 * transact under code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdSkuListenerProxy extends BinderProxy implements RewardedAdSkuListener {

    @Override
    public final void onSku(SkuCallback skuCallback, String sku, String skuType) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, skuCallback);
        obtainAndWriteInterfaceToken.writeString(sku);
        obtainAndWriteInterfaceToken.writeString(skuType);
        transact(2, obtainAndWriteInterfaceToken);
    }

    public RewardedAdSkuListenerProxy(IBinder iBinder) {
        // The descriptor string is passed to the superclass, which receives it together with the
        // remote binder.
        super(iBinder, "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }
}
