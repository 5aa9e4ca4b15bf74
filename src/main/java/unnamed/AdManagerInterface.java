/*
 * Declares the contract of a binder interface for controlling one ad: lifecycle calls such as
 * destroy, pause and stop, loading from a request object, and reporting loading and ready state.
 * It also covers attaching listener and callback objects and reading or writing options,
 * identifiers, metadata and a video controller. Callers and implementations meet only through
 * these methods; the interface holds no state and imposes no call order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzaac;
import com.google.android.gms.internal.ads.zzvc;
import com.google.android.gms.internal.ads.zzvj;
import com.google.android.gms.internal.ads.zzvm;
import com.google.android.gms.internal.ads.zzym;

public interface AdManagerInterface extends IInterface
{
    void destroy();

    WrappedObject getAdFrame();

    boolean isLoading();

    boolean loadAd(zzvc request);

    void pause();

    void resumeAd();

    void showInterstitial();

    void pauseAd();

    void stopLoading();

    void setEnabled(boolean enabled);

    void setPurchaseCallback(PurchaseCallback callback);

    void setMetadataCallback(MetadataCallback callback);

    void setRewardCallback(RewardCallback callback);

    void setOptions(zzaac options);

    String getAdUnitId();

    void setAdLoadCallback(AdLoadCallback listener);

    zzvj getAdOptions();

    void setAdOptions(zzvj options);

    /**
     * The only listener setter that takes an ad unit id string alongside the listener.
     */
    void setStoreListener(StoreListener context, String adUnitId);

    void setRequestListener(RequestListener listener);

    ResponseDetails getResponseDetails();

    void setImpressionListener(ImpressionListener listener);

    void setAppEventListener(AppEventListener listener);

    void setCustomValue(String value);

    /**
     * App event and ad event listeners are the only registrations that can be read back; the
     * others are write-only through this interface.
     */
    AppEventListener getAppEventListener();

    AdEventListener getAdEventListener();

    void setAdEventListener(AdEventListener listener);

    void setActive(boolean result);

    Bundle getAdMetadata();

    String getRequestId();

    String getAdapterName();

    void setAdClickListener(AdClickListener listener);

    VideoControllerHandle getVideoController();

    void setAdapterHost(MediationAdapterHost adapter);

    boolean isReady();

    void setRequestConfig(zzym request);

    void setAppId(String appId);

    void setVideoOptions(zzvm videoOptions);
}
