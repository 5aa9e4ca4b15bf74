// Stand-in for the Google Mobile Ads ad listener (renamed AdListener; HomeFragment imports it too, the app side may add members).
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzvl;

public abstract class AdListener {
    public void handle(zzvl parcel) {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
