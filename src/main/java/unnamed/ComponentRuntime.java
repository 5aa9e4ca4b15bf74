/*
 * Builds a dependency container from component specs: an event dispatcher first, then every spec
 * from each source, then the non-null specs passed in directly. After a cycle check, each spec
 * gets a lazily created instance. Two indexes are built: value components by each interface they
 * provide, and the remaining components grouped into per-interface sets. Required dependencies are
 * checked against the value index during construction, so a missing one makes the constructor
 * throw. initializeEagerComponents later creates the eager instances and turns on event
 * publishing.
 */
package unnamed;

import com.google.firebase.components.MissingDependencyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ComponentRuntime extends ComponentContainerBase {
    /**
     * Returned by getSetProvider for an interface that no set component provides, so callers get
     * an empty set rather than null.
     */
    public static final ValueSupplier<Set<Object>> emptySetProvider = EmptySetSupplier.create();
    public final Map<ComponentSpec<?>, LazyValue<?>> componentToProvider = new HashMap();
    public final EventDispatcher executor;
    public final Map<Class<?>, LazyValue<?>> typeToProvider = new HashMap();
    public final Map<Class<?>, LazyValue<Set<?>>> typeToSetProvider = new HashMap();

    public ComponentRuntime(Executor executor2, Iterable<ComponentSource> iterable, ComponentSpec<?>... components) {
        this.executor = new EventDispatcher(executor2);
        List componentList = new ArrayList();
        // The dispatcher is registered as an instance under its own class and the two event
        // interfaces, so other components can declare it as a dependency.
        componentList.add(ComponentSpec.forInstance(this.executor, EventDispatcher.class, EventSubscriber.class, EventPublisher.class));
        for (ComponentSource source : iterable) {
            componentList.addAll(source.getComponents());
        }
        for (ComponentSpec component : components) {
            if (component != null) {
                componentList.add(component);
            }
        }
        // Runs before any provider exists, so a cyclic graph throws without creating any
        // instances.
        CycleDetector.detect(componentList);
        for (ComponentSpec component : (List<ComponentSpec>) componentList) {
            // Each spec maps to its own LazyValue; no factory runs at this point.
            this.componentToProvider.put(component, new LazyValue(ComponentInitializer.create(this, component)));
        }
        indexPublicComponents();
        indexSetComponents();
    }

    /**
     * Calling get on each provider may create instances. The result is an unmodifiable snapshot in
     * which equal instances collapse into one.
     */
    public static Set unwrapSet(Set set) {
        Set hashSet = new HashSet();
        for (LazyValue provider : (Set<LazyValue>) set) {
            hashSet.add(provider.get());
        }
        return Collections.unmodifiableSet(hashSet);
    }

    @Override
    public <T> ValueSupplier<T> getProvider(Class<T> cls) {
        NullChecks.checkNotNull(cls, "Null interface requested.");
        // Returns null for an interface with no value component. When two value components provide
        // the same interface, the one indexed later wins, in HashMap iteration order.
        return (ValueSupplier<T>) this.typeToProvider.get(cls);
    }

    @Override
    public <T> ValueSupplier<Set<T>> getSetProvider(Class<T> cls) {
        LazyValue provider = this.typeToSetProvider.get(cls);
        if (provider != null) {
            return provider;
        }
        return (ValueSupplier<Set<T>>) (ValueSupplier) emptySetProvider;
    }

    public void initializeEagerComponents(boolean eagerAdhoc) {
        for (Map.Entry entry : this.componentToProvider.entrySet()) {
            ComponentSpec component = (ComponentSpec) entry.getKey();
            LazyValue provider = (LazyValue) entry.getValue();
            // Always-eager specs are created on every call; default-app eager specs are created
            // only when eagerAdhoc is true.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerAdhoc)) {
                provider.get();
            }
        }
        this.executor.enablePublishing();
    }

    public final void indexPublicComponents() {
        for (Map.Entry entry : this.componentToProvider.entrySet()) {
            ComponentSpec component = (ComponentSpec) entry.getKey();
            if (component.isValue()) {
                LazyValue provider = (LazyValue) entry.getValue();
                for (Class cls : (Set<Class>) component.getProvidedInterfaces()) {
                    this.typeToProvider.put(cls, provider);
                }
            }
        }
        // Validation uses only the value index, so a required dependency on an interface provided
        // solely by set components still throws.
        validateDependencies();
    }

    public final void indexSetComponents() {
        Map hashMap = new HashMap();
        for (Map.Entry entry : this.componentToProvider.entrySet()) {
            ComponentSpec component = (ComponentSpec) entry.getKey();
            if (!component.isValue()) {
                LazyValue provider = (LazyValue) entry.getValue();
                for (Class cls : (Set<Class>) component.getProvidedInterfaces()) {
                    // Example: set components p1 and p2 that both provide interface A give one
                    // entry, A -> {p1, p2}, which is later wrapped in a single lazy SetSupplier.
                    if (!hashMap.containsKey(cls)) {
                        hashMap.put(cls, new HashSet());
                    }
                    ((Set) hashMap.get(cls)).add(provider);
                }
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap.entrySet()) {
            this.typeToSetProvider.put((Class) entry2.getKey(), new LazyValue(SetSupplier.create((Set) entry2.getValue())));
        }
    }

    public final void validateDependencies() {
        for (ComponentSpec<?> component : this.componentToProvider.keySet()) {
            for (Dependency dependency : component.getDependencies()) {
                if (dependency.isRequired() && !this.typeToProvider.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", new Object[]{component, dependency.getInterface()}));
                }
            }
        }
    }

    public static Object createComponent(ComponentRuntime componentRuntime, ComponentSpec component) {
        // The factory receives a RestrictedContainer built from the spec and this runtime, not the
        // runtime itself.
        return component.getFactory().create(new RestrictedContainer(component, componentRuntime));
    }
}
