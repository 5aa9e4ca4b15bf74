/*
 * Builder for a scoped dependency component. The provides module and the activity-scope module are
 * stored through null-checked setters. build verifies that both were set and creates the component
 * implementation together with freshly made shared, config and dependency modules.
 */
package unnamed;

public final class ComponentBuilder implements ScopedComponentBuilder {
  public final RootComponent appComponent;
  public ProvidesModule appModule;
  public ActivityScopeModule activityModule;

  public ComponentBuilder(
      RootComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * The marker parameter is not used; this constructor only delegates to the one-argument
   * constructor.
   */
  public ComponentBuilder(RootComponent appComponent, BuilderAccessMarker marker) {
    this(appComponent);
  }

  @Override
  public final ScopedComponentBuilder activityScopeModule(ActivityScopeModule activityModule) {
    this.activityModule = Preconditions2.checkNotNull(activityModule);
    return this;
  }

  @Deprecated
  @Override
  public final ScopedComponentBuilder legacyModule(LegacyModule legacyModule) {
    // The argument is null-checked here but not stored.
    Preconditions2.checkNotNull(legacyModule);
    return this;
  }

  @Override
  public final ScopedComponentBuilder providesModule(ProvidesModule appModule) {
    this.appModule = Preconditions2.checkNotNull(appModule);
    return this;
  }

  @Override
  public final ScopedComponent build() {
    // appModule is checked first, so a builder missing both modules reports ProvidesModule.
    Preconditions2.checkBuilderRequirement(appModule, ProvidesModule.class);
    Preconditions2.checkBuilderRequirement(activityModule, ActivityScopeModule.class);
    // A new SharedModule, ConfigModule and ModuleDependency are created on every build call. The
    // last three arguments are passed as null.
    return new ScopedComponentImpl(appComponent, activityModule, new SharedModule(), new ConfigModule(), appModule, new ModuleDependency(), null, null, null);
  }

  public final ComponentBuilder withVideoOptions(VideoOptions videoOptions) {
    return this;
  }

  public final Object buildComponent() {
    return build();
  }

}
