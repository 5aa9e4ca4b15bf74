/*
 * Builds an ad component from the request's config with video options enabled and keeps it in a
 * field for getAd. It then starts loading that component's metadata and returns a future chained
 * through a success callback and an error fallback, both run on a background executor. The two
 * handlers share one PendingAd instance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzasp;

import java.util.concurrent.Executor;

/**
 * Loads an ad once its metadata has been loaded.
 */
public final class AdLoader<R extends AdComponent<AdT>, AdT extends BaseAd> implements AdLoaderStrategy {
    public final Executor executor = AdExecutors.background();

    /**
     * Replaced on each loadAd call, so getAd returns null before the first call and the most
     * recent component after that.
     */
    public R ad;

    @Override
    public final AdFuture loadAd(AdLoadParams params, AdBuilderFactory adLoaderFactory) {
        ComponentBuilder adRequestBuilder = adLoaderFactory.createBuilder(params.adConfig);
        VideoOptions videoOptions = new VideoOptions(true);
        adRequestBuilder.withVideoOptions(videoOptions);

        // noinspection unchecked
        R ad = (R) adRequestBuilder.buildComponent();

        this.ad = ad;

        MetadataLoader onAdMetadataLoadedListener = ad.getMetadataLoader();
        final PendingAd<AdT> loadedAdFuture = new PendingAd<>();
        zzasp initialMetadata = params.initialMetadata;

        // Initial metadata, when present, is loaded in place of the default; a null
        // params.initialMetadata takes loadDefault().
        AdFuture metadataLoaderFuture = initialMetadata != null ?
                onAdMetadataLoadedListener.load(initialMetadata) :
                onAdMetadataLoadedListener.loadDefault();

        return FutureChain.from(metadataLoaderFuture).then(new AdMetadataCallback(this, loadedAdFuture, onAdMetadataLoadedListener), executor).onError(new AdFallback(loadedAdFuture), executor);
    }

    @Override
    public final Object getAd() {
        return this.ad;
    }
}
