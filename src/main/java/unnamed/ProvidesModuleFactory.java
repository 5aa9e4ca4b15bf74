/*
 * Supplies a Listener that wraps the ad event forwarder on the direct scheduler.
 */
package unnamed;

public final class ProvidesModuleFactory implements Factory<Listener<Payload>> {

    public static Listener<Payload> provideResult(
            ModuleConfig moduleConfig, AdEventForwarder adEventForwarder) {
        // The result passes through a non-null check, which throws with the given message if it is
        // null.
        return NullChecks.checkNotNull(
            new Listener<>(adEventForwarder, Schedulers.DIRECT),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
