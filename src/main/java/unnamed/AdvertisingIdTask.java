/*
 * Fills a shared signal builder with an advertising-id record. It reuses a cached record for each
 * package and calls the reflected method only when that record is missing or unusable. The source
 * chosen from the options decides one boolean argument of the reflected call and which fallback
 * fills an empty result: a caller-provided id first, then GASS when the options name it and the
 * host enables it, otherwise ADSHIELD. Locking the cached AtomicReference serializes cache access
 * per package, and locking the builder serializes writes to it.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public final class AdvertisingIdTask extends ReflectionTask {
    /**
     * Static, so every task in the process shares one record slot per package name.
     */
    public static final IdCache<AdIdRecord> idCache = new IdCache<>();
    public final Context context;
    public AdIdOptions config;

    public AdvertisingIdTask(SensorHost sensorHost, String str, String str2, SensorConfig.SensorKind sensorKind, int i, int i2, Context context, AdIdOptions options) {
        super(sensorHost, str, str2, sensorKind, i, 27);
        this.context = context;
        this.config = options;
    }

    /**
     * Returns the caller id only when the options exist, carry one, and its value is non-empty;
     * otherwise it returns null, so callers can test the result with TextChecks.isEmpty.
     */
    public static String getCallerProvidedId(AdIdOptions options) {
        return (options != null && options.hasCallerId() && !TextChecks.isEmpty(options.getCallerId().getValue())) ? options.getCallerId().getValue() : null;
    }

    @Override
    public final void fetchAdvertisingId() throws IllegalAccessException, InvocationTargetException {
        AtomicReference<AdIdRecord> reference = idCache.forKey(this.context.getPackageName());
        AdIdRecord record;
        // Locking the shared reference makes a second task for the same package wait here, and
        // then it finds the record already refreshed by the first.
        synchronized (reference) {
            AdIdRecord cached = reference.get();
            // A refresh happens when there is no record, when the id is empty, or when the id
            // equals either of the two fixed strings below; any other cached id is reused
            // untouched.
            boolean needsRefresh = cached == null || TextChecks.isEmpty(cached.adId) || cached.adId.equals("E")
                    || cached.adId.equals("0000000000000000000000000000000000000000000000000000000000000000");
            if (needsRefresh) {
                SignalSource source;
                if (!TextChecks.isEmpty(getCallerProvidedId(this.config))) {
                    source = SignalSource.ENUM_SIGNAL_SOURCE_CALLER_PROVIDED;
                } else {
                    AdIdOptions options = this.config;
                    // GASS is chosen only when the options name it as the source and
                    // host.isGassEnabled() is true; every other case, including null options,
                    // falls to ADSHIELD.
                    if (TextChecks.isEmpty(getCallerProvidedId(options)) && options != null && options.hasSourceOptions()
                            && options.getSourceOptions().getSource() == SignalSource.ENUM_SIGNAL_SOURCE_GASS
                            && host.isGassEnabled()) {
                        source = SignalSource.ENUM_SIGNAL_SOURCE_GASS;
                    } else {
                        source = SignalSource.ENUM_SIGNAL_SOURCE_ADSHIELD;
                    }
                }
                // The second argument is true only for the ADSHIELD source; the third is read from
                // the flag registry on every refresh.
                String result = (String) this.method.invoke(null, new Object[]{this.context,
                        Boolean.valueOf(source == SignalSource.ENUM_SIGNAL_SOURCE_ADSHIELD),
                        FlagRegistry.getInstance().getValue(Flags.AD_ID_SIGNAL_FLAG)});
                AdIdRecord fresh = new AdIdRecord(result);
                // An empty or "E" result is replaced by the caller id for CALLER_PROVIDED, and by
                // the host config id for GASS when that id is non-empty; ADSHIELD keeps the result
                // as returned.
                if (TextChecks.isEmpty(fresh.adId) || fresh.adId.equals("E")) {
                    switch (source) {
                        case ENUM_SIGNAL_SOURCE_CALLER_PROVIDED:
                            fresh.adId = this.config.getCallerId().getValue();
                            break;
                        case ENUM_SIGNAL_SOURCE_GASS:
                            String fallbackId = getFallbackId();
                            if (!TextChecks.isEmpty(fallbackId)) {
                                fresh.adId = fallbackId;
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The record is stored even when its id is still empty, and the refresh test above
                // makes the next call try again.
                reference.set(fresh);
            }
            record = reference.get();
        }
        // The five fields are set under the builder's lock, so other code that also locks the
        // builder sees them change together.
        synchronized (this.signalBuilder) {
            if (record != null) {
                this.signalBuilder.setAdId(record.adId);
                this.signalBuilder.setTrackingLimited(record.trackingLimited);
                this.signalBuilder.setIdType(record.idType);
                this.signalBuilder.setIdSource(record.idSource);
                this.signalBuilder.setIdCreatedAt(record.idCreatedAt);
            }
        }
    }

    /**
     * Waits for the host's config future to complete, if there is one, then returns the config's
     * ad id. An interrupt, a failed future or a config without an id all give null.
     */
    public final String getFallbackId() {
        try {
            if (host.getConfigFuture() != null) {
                host.getConfigFuture().get();
            }
            SensorConfig sensorConfig = host.getConfig();
            if (sensorConfig != null && sensorConfig.hasAdId()) {
                return sensorConfig.getAdId();
            }
        } catch (InterruptedException | ExecutionException e) {
        }
        return null;
    }
}
