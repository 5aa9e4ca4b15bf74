// Stand-in for Google Mobile Ads SDK internals: the Dagger component types that ComponentBuilder (unnamed/) builds.
package unnamed;

interface ScopedComponentBuilder {
    ScopedComponentBuilder activityScopeModule(ActivityScopeModule module);
    ScopedComponentBuilder legacyModule(LegacyModule module);
    ScopedComponentBuilder providesModule(ProvidesModule module);
    ScopedComponent build();
}

interface ScopedComponent {
}

interface RootComponent {
}

interface BuilderAccessMarker {
}

class ActivityScopeModule {
}

class LegacyModule {
}

class SharedModule {
}

class ConfigModule {
}

class ModuleDependency {
}

final class ScopedComponentImpl implements ScopedComponent {
    ScopedComponentImpl(RootComponent root, ActivityScopeModule activity, SharedModule shared, ConfigModule config, ProvidesModule provides, ModuleDependency dependency, Object a, Object b, Object c) {
    }
}
