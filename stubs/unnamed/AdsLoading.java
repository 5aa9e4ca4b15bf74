// Stand-in for Google Mobile Ads SDK internals: ad components, loaders, RTB/rewarded adapters and the ad configs they pass.
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.FrameLayout;
import com.google.android.gms.internal.ads.zzasp;
import java.util.concurrent.Executor;

interface AdComponent<T> {
    MetadataLoader getMetadataLoader();
    Builder newBuilder();
    Loader loader();

    interface Builder {
        Builder options(RequestOptions options);
        Builder dataSource(DataSource dataSource);
        Builder serviceConfig(ServiceConfig config);
        AdComponent<?> build();
    }

    interface Loader {
        PendingResult<LoadedAd> load();
    }
}

class BaseAd {
}

interface AdFuture {
}

interface AdLoaderStrategy {
    AdFuture loadAd(AdLoadParams params, AdBuilderFactory factory);
    Object getAd();
}

final class AdLoadParams {
    Object adConfig;
    zzasp initialMetadata;
}

interface AdBuilderFactory {
    ComponentBuilder createBuilder(Object adConfig);
}

final class VideoOptions {
    VideoOptions(boolean startMuted) {
    }
}

interface MetadataLoader {
    AdFuture load(zzasp metadata);
    AdFuture loadDefault();
}

final class PendingAd<T> {
}

final class FutureChain {
    static FutureChain from(AdFuture future) {
        throw new UnsupportedOperationException();
    }

    FutureChain then(Object callback, Executor executor) {
        throw new UnsupportedOperationException();
    }

    AdFuture onError(Object fallback, Executor executor) {
        throw new UnsupportedOperationException();
    }
}

final class AdMetadataCallback {
    AdMetadataCallback(AdLoader<?, ?> loader, PendingAd<?> pending, MetadataLoader metadataLoader) {
    }
}

final class AdFallback {
    AdFallback(PendingAd<?> pending) {
    }
}

final class AdExecutors {
    static final Executor catchingExecutor = Runnable::run;
    static final Executor transformExecutor = Runnable::run;

    static Executor background() {
        return Runnable::run;
    }
}

abstract class ResultLoader<T> {
    abstract PendingResult<T> load(RequestContext context, Bundle hints);
}

interface PendingResult<T> {
}

interface LoadedAd {
    String getRequestId();
    Object getResponseInfo();
    Object getAdObject();
}

interface RequestContext {
}

interface DataSource {
}

interface ServiceConfig {
}

interface RequestOptions {
    interface Builder {
        Builder context(RequestContext context);
        Builder extras(Bundle extras);
        RequestOptions build();
    }
}

abstract class AdClientTask {
    abstract Object createNativeAd();
    abstract Object createViewDelegate();
    abstract Object attachViews(AdManagerClient client);
}

final class AdClientRegistry {
    interface ViewFactory {
        Object createDelegate(Context context, FrameLayout container, FrameLayout overlay);
    }

    static ViewFactory getViewFactory(AdClientRegistry registry) {
        throw new UnsupportedOperationException();
    }

    static void checkAvailable(Context context, String name) {
    }
}

interface AdManagerClient {
    Object createNativeAdViewDelegate(WrappedObject container, WrappedObject overlay);
}

final class EmptyViewDelegate {
}

abstract class AdHolderBase {
}

interface AdAdapter {
}

interface AdComponentFactory {
}

interface InterceptorChain {
}

final class ServiceTask {
    ServiceTask(ServiceBundle bundle) {
    }

    void start() {
    }
}

enum AdFormatType {
    REWARDED
}

class AdConfig implements AdConfigData {
    Bundle extras;
    String networkId;
    Object bidResponse;
}

final class RtbLoadParams {
    Object adapter;
    String adapterClassName;
    Object callback;
}

interface RtbLoader {
    Object buildAd(AdRequest request, AdConfig adConfig, RtbLoadParams loader);
    void loadRewardedAd(AdRequest request, AdConfig adConfig, RtbLoadParams loader);
}

final class RtbAdListener {
    RtbAdListener(AdConfig adConfig, RewardedAdapter adapter, boolean rewarded) {
    }

    void setRequestId(String requestId) {
    }
}

interface RtbAdCallback {
    void setResponseInfo(Object info);
}

interface MobileAdsLoader {
    LoadedAd loadAd(AdMobAdapterConfig config, AdListenerWrapper listener);
}

final class AdListenerWrapper {
    AdListenerWrapper(RtbAdListener listener) {
    }
}

interface RewardedAdapter {
    void configure(Bundle extras) throws RemoteException;
    void loadRtbRewardedAd(String networkId, String bidResponse, String adUnitId, ObjectWrapper context, RewardedRtbCallback callback, CallbackHelper helper) throws RemoteException;
    void loadRewardedAd(String networkId, String bidResponse, String adUnitId, ObjectWrapper context, RewardedRtbCallback callback, CallbackHelper helper) throws RemoteException;
}

final class RewardedRtbCallback {
    RewardedRtbCallback(RewardedRtbLoader loader, RtbLoadParams params, Object extra) {
    }
}

final class LogUtil {
    static void error(String message, Throwable error) {
        Logger.error(message, error);
    }
}

enum AdRequestError {
    INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL
}

enum Gender {
    FEMALE, MALE, UNKNOWN
}

final class VideoLifecycle {
    abstract static class Base {
        public abstract void onVideoEnd2();
        public abstract void onVideoPlay();
        public abstract void onVideoPause();
    }
}
