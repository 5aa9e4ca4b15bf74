// Stand-ins for Firebase measurement internals (app-measurement service, tasks, audience filters, phenotype flags, firebase-components
// runtime, datatransport), renamed in the third-party fragments of unnamed/; only the members those files call.
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every default method here does nothing, so no ResultSink is ever called and no exposure or
 * property is recorded. The measurement service's interface does this work across a binder call.
 */
interface MeasurementService {
    default void generateEventId(ResultSink sink) {}
    default void endAdUnitExposure(String unitId, long timestamp) {}
    default void setConditionalUserProperty(Bundle property, long timestamp) {}
    default void setUserProperty(String origin, String name, Object value, boolean scoped, long timestamp) {}
}

interface ResultSink {
    void deliver(Bundle result);
}

class MeasurementClient {
    MeasurementService service;

    static MeasurementService getService(MeasurementClient client) {
        return client.service;
    }

    abstract class PendingCall implements Runnable {
        final long timestamp = System.currentTimeMillis();

        abstract void execute();

        void cancel() {}

        @Override
        public void run() {
            execute();
        }
    }
}

class AnalyticsClient {
    MeasurementService service;

    static MeasurementService getService(AnalyticsClient client) {
        return client.service;
    }

    abstract class PendingCall implements Runnable {
        final long timestamp = System.currentTimeMillis();

        abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }
}

class MeasurementSdkClient {
    MeasurementService service;

    static MeasurementService getService(MeasurementSdkClient client) {
        return client.service;
    }

    abstract class Task implements Runnable {
        final long timestamp = System.currentTimeMillis();

        abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }
}

class AdUnit {
    MeasurementService service;

    static MeasurementService getService(AdUnit unit) {
        return unit.service;
    }

    abstract class Base implements Runnable {
        final long timestamp = System.currentTimeMillis();
    }
}

final class WrappedObjects {
    /**
     * The value comes back as is, unlike gms ObjectWrapper.wrap, which returns an IObjectWrapper
     * around it.
     */
    static Object wrap(Object value) {
        return value;
    }
}

interface EventSink {
    void logEvent(String origin, String name, long timestamp, Bundle params, boolean immediate, boolean notifyListeners,
            boolean userTriggered, String action);
}

class TimedComponent {
    final Recorder recorder = new Recorder();

    static Recorder recorder(TimedComponent owner) {
        return owner.recorder;
    }

    static class Recorder {
        void record(String name, long timestampMillis) {}

        void setSource(String source) {}
    }
}

class ServiceHost {
    final Object lock = new Object();
    PendingCallback callback;

    static Object getLock(ServiceHost host) {
        return host.lock;
    }

    static PendingCallback getCallback(ServiceHost host) {
        return host.callback;
    }

    interface PendingCallback {
        void execute();
    }
}

interface ComponentHost {
    default void registerComponent(Object component) {}
    default void register(Object component) {}
    default void onComponentInitialized() {}
}

abstract class ComponentBase {
    final ComponentHost host;

    ComponentBase(ComponentHost host) {
        this.host = host;
    }
}

class EventConnector {
    final Set<String> eventNames = new HashSet<>();
    Callback callback;

    static Callback getCallback(EventConnector connector) {
        return connector.callback;
    }

    interface Callback {
        void send(int code, Bundle extras);
    }
}

final class EventNames {
    static String map(String name) {
        return name;
    }
}

class FeatureFlags {
    static final FlagValue<Boolean> MARK_BACKGROUNDED = FlagValue.createBoolean("measurement.mark_backgrounded", false);
    static final FlagValue<Boolean> ENGAGEMENT_ON_BACKGROUND = FlagValue.createBoolean("measurement.engagement_on_background", false);
    static final FlagValue<Boolean> DEDUPLICATE_TIMES = FlagValue.createBoolean("measurement.deduplicate_times", false);

    /**
     * Flags always read false here and nothing is read from phenotype, so code gated on these
     * flags never takes its enabled branch.
     */
    boolean evaluate() {
        return false;
    }

    boolean isEnabled() {
        return false;
    }
}

class DefaultFeatureFlags extends FeatureFlags {
}

final class FlagType {
    static final int BOOLEAN = 1;
    static final int LONG = 2;
    static final int DOUBLE = 3;
    static final int STRING = 4;
}

final class FlagTypeSwitchMap {
    static final int[] TYPE_INDEX = {1, 2, 3, 4};
}

interface FlagSource {
    Boolean getBoolean(String name, Boolean defaultValue);
    Long getLong(String name, Long defaultValue);
    Double getDouble(String name, Double defaultValue);
    String getString(String name, String defaultValue);
}

final class FlagSources {
    static FlagSource current;

    static FlagSource current() {
        return current;
    }
}

abstract class FlagsContextBase {
    abstract Context getContext();

    abstract ValueProvider<MaybeValue<HermeticOverrides>> getHermeticFileOverrides();
}

final class MaybeValue<T> {
}

final class HermeticOverrides {
}

interface Supplier<T> {
    T get();
}

final class Providers {
    static <T> Supplier<T> instance(T value) {
        return () -> value;
    }

    static <T> Supplier<T> doubleCheck(Supplier<T> supplier) {
        return new Supplier<T>() {
            private volatile T value;

            @Override
            public T get() {
                // A null from the supplier is not kept, so the supplier runs again on the next
                // get. Dagger's DoubleCheck marks the uncomputed state with a sentinel, so it
                // keeps a null result, and it throws on a reentrant call that yields a different
                // instance, which this stub doesn't check.
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = supplier.get();
                        }
                    }
                }
                return value;
            }
        };
    }
}

final class SupplierUtils {
    static <T> ValueSupplier<T> ofInstance(T value) {
        return () -> value;
    }

    static <T> ValueSupplier<T> memoize(ValueSupplier<T> supplier) {
        return new LazyValue<>(supplier);
    }
}



abstract class ComponentContainerBase {
    abstract <T> ValueSupplier<T> getProvider(Class<T> type);

    abstract <T> ValueSupplier<Set<T>> getSetProvider(Class<T> type);
}

class ComponentSpec<T> {
    final Set<Class<?>> providedInterfaces = new HashSet<>();
    final Set<Dependency> dependencies = new HashSet<>();
    ComponentFactory<T> factory;
    boolean value = true;

    static <T> ComponentSpec<T> forInstance(T instance, Class<?>... types) {
        ComponentSpec<T> spec = new ComponentSpec<>();
        Collections.addAll(spec.providedInterfaces, types);
        spec.factory = container -> instance;
        return spec;
    }

    Set<Class<?>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    Set<Dependency> getDependencies() {
        return dependencies;
    }

    ComponentFactory<T> getFactory() {
        return factory;
    }

    boolean isValue() {
        return value;
    }

    boolean isAlwaysEager() {
        return false;
    }

    boolean isEagerInDefaultApp() {
        return false;
    }
}

interface ComponentFactory<T> {
    T create(RestrictedContainer container);
}

interface ComponentSource {
    List<ComponentSpec<?>> getComponents();
}

class Dependency {
    final Class<?> type;
    final boolean required;

    Dependency(Class<?> type, boolean required) {
        this.type = type;
        this.required = required;
    }

    Class<?> getInterface() {
        return type;
    }

    boolean isRequired() {
        return required;
    }
}

final class RestrictedContainer {
    final ComponentSpec<?> component;
    final ComponentContainerBase delegate;

    RestrictedContainer(ComponentSpec<?> component, ComponentContainerBase delegate) {
        this.component = component;
        this.delegate = delegate;
    }
}

final class LazyValue<T> implements ValueSupplier<T> {
    private ValueSupplier<T> supplier;
    private volatile T instance;

    LazyValue(ValueSupplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = supplier.get();
                    supplier = null;
                }
            }
        }
        return instance;
    }
}

final class EmptySetSupplier {
    static ValueSupplier<Set<Object>> create() {
        return Collections::emptySet;
    }
}

final class SetSupplier {
    static ValueSupplier<Set<?>> create(Set<LazyValue<?>> providers) {
        return () -> ComponentRuntime.unwrapSet(providers);
    }
}

final class CycleDetector {
    /**
     * Nothing is checked here, unlike firebase-components' CycleDetector, which throws
     * DependencyCycleException when components depend on each other in a cycle.
     */
    static void detect(List<?> components) {}
}

final class ComponentInitializer {
    static ValueSupplier<Object> create(ComponentRuntime runtime, ComponentSpec<?> component) {
        return () -> ComponentRuntime.createComponent(runtime, component);
    }
}

interface EventSubscriber {
}

interface EventPublisher {
}

class EventDispatcher implements EventSubscriber, EventPublisher {
    final Executor executor;

    EventDispatcher(Executor executor) {
        this.executor = executor;
    }

    void enablePublishing() {}

    /**
     * The callback is told of success at once and nothing is scheduled or sent, unlike
     * datatransport's TransportRuntime, which hands the event to its scheduler first.
     */
    void send(EventRequest request, ScheduleCallback callback) {
        callback.onSchedule(null);
    }
}

interface EventTransport<T> {
    void schedule(TransportEvent<T> event, ScheduleCallback callback);

    void send(TransportEvent<T> event);
}

interface TransportEvent<T> {
}

interface ScheduleCallback {
    void onSchedule(Exception error);
}

interface PayloadEncoding {
}

interface EventEncoding {
}

interface PayloadTransformer<T, U> {
    U apply(T value);
}

interface TransportTarget {
}

final class EventRequest {
    static Builder builder() {
        return new Builder();
    }

    static final class Builder {
        /**
         * Every setter drops its argument and build never fails, unlike datatransport's
         * SendRequest builder, which keeps the values and throws when a required one is missing.
         */
        Builder setTarget(TransportTarget target) { return this; }
        Builder setEvent(TransportEvent<?> event) { return this; }
        Builder setTransportName(String name) { return this; }
        Builder setTransformer(PayloadTransformer<?, byte[]> transformer) { return this; }
        Builder setEncoding(EventEncoding encoding) { return this; }
        EventRequest build() { return new EventRequest(); }
    }
}

interface Event<T> {
}

final class TransportContext {
}

abstract class PersistedEventBase {
    abstract long getId();

    abstract TransportContext getTransportContext();

    abstract Event getEvent();
}

abstract class AbstractSchedulerConfig {
    abstract TimeSource getClock();

    abstract Map<SchedulePriority, Entry> getValues();

    static final class Entry {
    }
}

interface TimeSource {
    long getTime();
}

enum SchedulePriority {
    DEFAULT, VERY_LOW, HIGHEST
}

enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}

final class LocalEventStore {
    static Object withDatabase(SQLiteDatabase database) {
        return database;
    }

    interface Source {
        Object produce();
    }
}

interface SettingsStore {
}

interface Settings {
}

interface SettingsTransform {
    Settings transform(SettingsStore store, JSONObject json) throws JSONException;
}

class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public Settings transform(SettingsStore store, JSONObject json) {
        return new Settings() { };
    }
}

class SettingsV3Transform extends DefaultSettingsTransform {
}

final class NumberUtils {
    static boolean isNumeric(String value) {
        return value != null && value.matches("^(?:[-+]?(?:\\d+(?:\\.\\d*)?|\\.\\d+))$");
    }
}

interface NumberFilter {
    enum ComparisonType { UNKNOWN_COMPARISON_TYPE, LESS_THAN, GREATER_THAN, EQUAL, BETWEEN }

    boolean hasComparisonType();
    ComparisonType getComparisonType();
    boolean hasComparisonValue();
    String getComparisonValue();
    boolean hasMinValue();
    String getMinValue();
    boolean hasMaxValue();
    String getMaxValue();
}

interface StringFilter {
    enum MatchType { UNKNOWN_MATCH_TYPE, REGEXP, BEGINS_WITH, ENDS_WITH, PARTIAL, EXACT, IN_LIST }

    boolean hasMatchType();
    MatchType getMatchType();
    boolean hasExpression();
    String getExpression();
    boolean isCaseSensitive();
    int getExpressionListCount();
    List<String> getExpressionList();
}

final class FeatureRollout {
    static boolean isEnabled() {
        return false;
    }
}

final class CompactMap<K, V> extends ArrayMap<K, V> {
}

final class BitSetUtils {
    /** The bits as 64-bit words, lowest first. */
    static List<Long> toLongList(BitSet bits) {
        List<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}

/** Lite proto message of one audience filter result. */
final class RecordResult {
    int index;
    boolean enabled;
    RecordData extras;
    RecordData data;

    static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The builder fills and returns one shared object, so calling a setter after build still
     * changes the built result, unlike protobuf-lite builders, which copy before writing to a
     * built message.
     */
    static final class Builder {
        private final RecordResult result = new RecordResult();

        Builder setIndex(int index) {
            result.index = index;
            return this;
        }

        Builder setEnabled(boolean enabled) {
            result.enabled = enabled;
            return this;
        }

        Builder setExtras(RecordData extras) {
            result.extras = extras;
            return this;
        }

        Builder setData(RecordData.Builder data) {
            result.data = data.build();
            return this;
        }

        RecordResult build() {
            return result;
        }
    }
}

final class RecordData {
    final List<Long> enabledBits = new ArrayList<>();
    final List<Long> valueBits = new ArrayList<>();
    final List<TimeEntry> latestTimes = new ArrayList<>();
    final List<TimeListEntry> timeLists = new ArrayList<>();

    static Builder newBuilder() {
        return new Builder();
    }

    static final class Builder {
        private final RecordData data = new RecordData();

        Builder addAllEnabledBits(List<Long> bits) {
            data.enabledBits.addAll(bits);
            return this;
        }

        Builder addAllValueBits(List<Long> bits) {
            data.valueBits.addAll(bits);
            return this;
        }

        Builder addAllLatestTimes(List<TimeEntry> times) {
            data.latestTimes.addAll(times);
            return this;
        }

        Builder addAllTimeLists(List<TimeListEntry> lists) {
            data.timeLists.addAll(lists);
            return this;
        }

        RecordData build() {
            return data;
        }
    }
}

final class TimeEntry {
    int index;
    long time;

    static Builder newBuilder() {
        return new Builder();
    }

    static final class Builder {
        private final TimeEntry entry = new TimeEntry();

        Builder setIndex(int index) {
            entry.index = index;
            return this;
        }

        Builder setTime(long time) {
            entry.time = time;
            return this;
        }

        TimeEntry build() {
            return entry;
        }
    }
}

final class TimeListEntry {
    int index;
    final List<Long> times = new ArrayList<>();

    static Builder newBuilder() {
        return new Builder();
    }

    static final class Builder {
        private final TimeListEntry entry = new TimeListEntry();

        Builder setIndex(int index) {
            entry.index = index;
            return this;
        }

        Builder addAllTimes(List<Long> times) {
            entry.times.addAll(times);
            return this;
        }

        TimeListEntry build() {
            return entry;
        }
    }
}

/** The app going to the background, as the measurement service hands it to AppBackgroundTask. */
final class BackgroundTransition {
    SessionTracker tracker;
    long eventTimeMillis;
    long elapsedMillis;
}

final class EventParams {
    /** No screen is tracked here, so there is nothing to add. */
    static void addScreenParams(Object screen, Bundle params, boolean overwrite) {
    }
}
