// Stand-ins for Dagger runtime types and the injected classes named by the Dagger-generated factories/holders of unnamed/
// (Provider, Factory, InstanceFactory ..., renamed); only the members those files call.
package unnamed;

import android.content.Context;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.Executor;

interface Provider<T> {
    T get();
}

interface Factory<T> {
    /** Default only because one generated factory (ProvidesModuleFactory) keeps just its static provide method. */
    default T get() {
        return null;
    }
}

interface Factory2<T> {
    T get();
}

/** Two shapes of the same renamed factory: most generated classes override get(), the converter factories create(container). */
interface InstanceFactory<T> {
    default T get() {
        return null;
    }

    default Object create(DependencyContainer container) {
        return null;
    }
}

interface InstanceProvider<T> {
    T get();
}

interface ValueProvider<T> {
    T get();
}

interface ValueFactory<T> {
    T get();
}

interface ValueSupplier<T> {
    T get();

    default T supply() {
        return get();
    }
}

final class NullChecks {
    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    static <T> T requireNonNull(T value, String message) {
        return checkNotNull(value, message);
    }
}

final class ProvisionChecks {
    static <T> T checkNotNull(T value, String message) {
        return NullChecks.checkNotNull(value, message);
    }

    static <T> T requireNonNull(T value, String message) {
        return NullChecks.checkNotNull(value, message);
    }
}

final class Checks {
    static <T> T checkNotNull(T value) {
        return NullChecks.checkNotNull(value);
    }

    static <T> T checkNotNull(T value, String message) {
        return NullChecks.checkNotNull(value, message);
    }

    static <T> T notNull(T value) {
        return NullChecks.checkNotNull(value);
    }

    static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}

final class Factories {
    static <T> ValueFactory<T> create(T value) {
        return () -> value;
    }
}

final class SetBuilder {
    static <T> Set<T> create(int expectedSize) {
        return new HashSet<>(Math.max(expectedSize * 4 / 3 + 1, 16));
    }
}

final class SetFactoryBuilder<T> {
    SetFactoryBuilder(int singleCount, int collectionCount) {
    }
}


interface DependencyContainer {
}

final class MessageConverters {
    static Object create(DependencyContainer container) {
        return new Object();
    }
}

final class ObjectConverters {
    static Object create(DependencyContainer container) {
        return new Object();
    }
}

interface AdComponentSource {
}

final class AdComponentHolder {
    AdComponentHolder(AdComponentSource source) {
    }
}

interface ConfigEntry {
}

final class ConstructorTag {
}

final class ConfigListener<T> {
    ConfigListener(ConfigSource source, Executor executor) {
    }
}

interface ProviderConfig {
}

final class ContextProvider {
    ContextProvider(ProviderConfig config, Context context) {
    }
}

final class DefaultInstance {
}

interface InstanceSource {
}

class AppModule {
    static Object provide(AppModule module, InstanceSource source) {
        return source;
    }
}

class Dispatcher {
    ValuesListener listener;

    static ValuesListener getListener(Dispatcher dispatcher) {
        return dispatcher.listener;
    }

    interface ValuesListener {
        void onValuesChanged(int first, int second);
    }
}

final class DispatcherHolder {
    private static final Dispatcher INSTANCE = new Dispatcher();

    static Dispatcher getInstance() {
        return INSTANCE;
    }
}

interface EventSet {
}

interface Clock {
}

final class ExecutorBackend {
    ExecutorBackend(Context context, Executor executor, Clock clock) {
    }
}

final class ExecutorModule {
    static Executor executor() {
        return Runnable::run;
    }
}

final class SharedState {
}

final class SharedComponent {
}

interface AdRequestInfo {
}

final class AdModel {
    AdModel(String name, AdRequestInfo info, AdContainer container) {
    }
}

interface StateStore {
}

final class ContextStateHolder {
    ContextStateHolder(StateStore store, Context context) {
    }
}

interface AdView {
}

interface AdViewConfig {
}

final class ConfiguredAdView {
    ConfiguredAdView(AdView view, AdViewConfig config) {
    }
}

final class CommonProviders {
    private static final ProvidesFactory PROVIDES_FACTORY = new ProvidesFactory();

    static ProvidesFactory getProvidesFactory() {
        return PROVIDES_FACTORY;
    }
}

interface ModuleConfig {
}

final class Schedulers {
    static final Executor DIRECT = Runnable::run;
}

interface Receiver {
}

interface ResultListener {
}

interface Scheduler {
}

interface LoaderComponent extends MobileAdsLoader {
}

final class DefaultScheduler {
}

interface ServiceInstance {
}

final class DefaultServiceInstance implements ServiceInstance {
}

final class FallbackServiceInstance implements ServiceInstance {
}

final class SharedInstance {
}

final class Helper {
}

interface SessionSource {
}

interface SessionOptions {
}

final class XrSession {
    XrSession(SessionSource source, SessionOptions options) {
    }
}
