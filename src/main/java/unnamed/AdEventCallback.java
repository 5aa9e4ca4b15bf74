/*
 * Declares ad load event callbacks; every method except onEvent has an empty default body, and
 * asBinder returns null unless overridden.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzuw;

/** Binder interface for ad load events. */
public interface AdEventCallback extends IInterface {
  default void onAdLoaded() {}

  default void onAdFailedToLoad(int errorCode) {}

  default void onAdParcelReceived(zzuw parcel) {}

  void onEvent();

  default IBinder asBinder() { return null; }
}
