// Stand-in for Google Mobile Ads SDK internals: the signal collection types (suppliers, sensors, advertising id, futures).
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import com.google.android.gms.internal.ads.zzegz;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Supplier;
import org.json.JSONArray;
import org.json.JSONObject;

/** supply(), get() and provide() are one method under three names; each supplier overrides one. */
interface SignalSupplier<T> {
    default Future<T> supply() {
        return get();
    }

    default Future<T> get() {
        return provide();
    }

    default Future<T> provide() {
        return supply();
    }
}

interface FutureValue<T> extends Future<T> {
}

interface SignalFuture<T> extends Future<T> {
}

class PendingFuture<T> extends CompletableFuture<T> implements FutureValue<T>, SignalFuture<T> {
    static <T> PendingFuture<T> done(T value) {
        PendingFuture<T> future = new PendingFuture<>();
        future.complete(value);
        return future;
    }
}

final class SignalFutures {
    static <T> SignalFuture<T> immediate(T value) {
        return PendingFuture.done(value);
    }
}

interface SensorHost {
    java.util.concurrent.Future<?> getPendingTask();
    Payload getPayload();
    boolean isGassEnabled();
    java.util.concurrent.Future<?> getConfigFuture();
    SensorConfig getConfig();
}

interface SensorConfig {
    boolean hasAdId();
    String getAdId();

    class SensorKind extends KeyType {
    }
}

/** The signal builder that reflection tasks fill. */
class KeyType {
    void setAdId(String adId) {
    }

    void setTrackingLimited(boolean limited) {
    }

    void setIdType(String type) {
    }

    void setIdSource(String source) {
    }

    void setIdCreatedAt(long createdAt) {
    }

    void setRangeStart(long start) {
    }

    void setRangeEnd(long end) {
    }

    void readFrom(byte[] content, int offset, int length, ParseOptions options) throws zzegz {
    }
}

class ReflectionTask {
    protected final SensorHost host;
    protected final KeyType sensor;
    protected final KeyType signalBuilder;
    protected Method method;
    protected Supplier<Object[]> arguments;

    ReflectionTask(SensorHost host, String className, String methodName, KeyType builder, int type, int code) {
        this.host = host;
        this.sensor = builder;
        this.signalBuilder = builder;
    }

    public void fetchAdvertisingId() throws IllegalAccessException, InvocationTargetException {
    }

    public void readRange() throws IllegalAccessException, InvocationTargetException {
    }
}

final class IdCache<T> {
    private final ConcurrentHashMap<String, AtomicReference<T>> references = new ConcurrentHashMap<>();

    AtomicReference<T> forKey(String key) {
        return references.computeIfAbsent(key, k -> new AtomicReference<>());
    }
}

final class AdIdRecord {
    String adId;
    boolean trackingLimited;
    String idType;
    String idSource;
    long idCreatedAt;

    AdIdRecord(String adId) {
        this.adId = adId;
    }
}

interface AdIdOptions {
    boolean hasCallerId();
    CallerId getCallerId();
    boolean hasSourceOptions();
    SourceOptions getSourceOptions();

    interface CallerId {
        String getValue();
    }

    interface SourceOptions {
        SignalSource getSource();
    }
}

final class TextChecks {
    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}

enum SignalSource {
    ENUM_SIGNAL_SOURCE_ADSHIELD, ENUM_SIGNAL_SOURCE_CALLER_PROVIDED, ENUM_SIGNAL_SOURCE_GASS
}

final class ParseOptions {
    static ParseOptions defaults() {
        return new ParseOptions();
    }
}

final class SignalProvider {
    static Context getContext(SignalProvider provider) {
        throw new UnsupportedOperationException();
    }

    static SdkVersionInfo getVersionInfo(SignalProvider provider) {
        throw new UnsupportedOperationException();
    }

    static Object getLock(SignalProvider provider) {
        return provider;
    }

    static Context getReporterContext(SignalProvider provider) {
        throw new UnsupportedOperationException();
    }
}

final class SdkVersionInfo {
    String version;

    static JSONObject toJson(Context context) {
        return new JSONObject();
    }
}

final class SdkLog {
    static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    static void log(String message) {
        Log.i("Ads", message);
    }
}

abstract class BackgroundTask {
    abstract void configureReporter();
}

final class CsiConfig {
    CsiConfig(Context context, String version) {
    }
}

final class CsiReporter {
    static void configure(Context context, CsiConfig config) {
    }
}

interface PackageInfoSource {
    Future<PackageInfo> load(String packageName, PackageInfo packageInfo);
}

final class PackageVersionInfo {
    PackageVersionInfo(PackageInfo info) {
    }

    PackageVersionInfo(String packageName) {
    }
}

interface LocationProvider {
    Future<Location> getLocation(ApplicationInfo info);
}

final class LocationSignals {
    LocationSignals(Object location) {
    }
}

final class LocationTransform implements Function<Object, Object> {
    LocationTransform(LocationSignalsSupplier supplier) {
    }

    @Override
    public Object apply(Object location) {
        return location;
    }
}

final class NullLocationFallback implements Function<Throwable, Object> {
    static final NullLocationFallback INSTANCE = new NullLocationFallback();

    @Override
    public Object apply(Throwable error) {
        return null;
    }
}

final class BundleUtil {
    static Bundle getOrCreateBundle(Bundle parent, String key) {
        Bundle bundle = parent.getBundle(key);
        return bundle == null ? new Bundle() : bundle;
    }
}

final class ConsentDataReader {
    static Bundle readTcfData(Context context, JSONArray keys) {
        return new Bundle();
    }
}
