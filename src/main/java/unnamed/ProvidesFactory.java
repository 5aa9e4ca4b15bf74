/*
 * Provider whose get returns the shared background executor. It fails with the given message if
 * that executor is null. create returns the instance held by CommonProviders.
 */
package unnamed;

public final class ProvidesFactory implements InstanceProvider
{
    public static BackgroundExecutor providesNonNull() {
        final BackgroundExecutor executor = SharedExecutors.BACKGROUND;
        return NullChecks.checkNotNull(executor, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public static ProvidesFactory create() {
        return CommonProviders.getProvidesFactory();
    }
    
    @Override
    public final Object get() {
        return providesNonNull();
    }
}
