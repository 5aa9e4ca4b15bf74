/*
 * Defers to AppModule.provide with the stored module and source; get keeps no result of its own,
 * so every call reaches that method.
 */
package unnamed;

public final class DelegatingProvider implements InstanceFactory {
    public final AppModule module;
    public final InstanceSource context;

    public DelegatingProvider(AppModule module, InstanceSource context) {
        this.module = module;
        this.context = context;
    }

    public static InstanceFactory create(AppModule module, InstanceSource context) {
        return new DelegatingProvider(module, context);
    }

    @Override
    public Object get() {
        return AppModule.provide(module, context);
    }
}
