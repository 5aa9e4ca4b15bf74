package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzuw;

/** Binder interface for ad load events. */
public interface AdEventCallback extends IInterface {
  void onAdLoaded();

  void onAdFailedToLoad(int errorCode);

  void onAdParcelReceived(zzuw parcel);
}
