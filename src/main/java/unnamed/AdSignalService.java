/*
 * A remote IInterface contract whose single call turns a zzta request into a zzsv result.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzsv;
import com.google.android.gms.internal.ads.zzta;

public interface AdSignalService extends IInterface {
  zzsv getSignals(zzta request);
}
