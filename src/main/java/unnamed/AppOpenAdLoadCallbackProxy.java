/*
 * Forwards app-open ad load results across a binder to the interface named in the constructor.
 * Each method writes its one argument into a parcel from obtainParcel and sends it with transact
 * under a fixed code: 1 for the loaded ad binder, 2 for an int failure code, 3 for a parcelable
 * result.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzuw;

public final class AppOpenAdLoadCallbackProxy extends BinderProxyBase implements AppOpenAdLoadListener {
    public AppOpenAdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public final void onAppOpenAdLoaded(zzuw parcelable) {
        Parcel parcel = this.obtainParcel();
        ParcelWriter.writeParcelable(parcel, parcelable);
        this.transact(3, parcel);
    }

    @Override
    public final void onAppOpenAdLoadedBinder(AppOpenAdInterface appOpenAd) {
        Parcel parcel = this.obtainParcel();
        ParcelWriter.writeStrongInterface(parcel, appOpenAd);
        this.transact(1, parcel);
    }

    @Override
    public final void onAppOpenAdFailedToLoad(int errorCode) {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(errorCode);
        this.transact(2, parcel);
    }
}
