/*
 * Produces location signals asynchronously. When both the location flag and the config source
 * allow it, the provider is asked for a location for appInfo, bounded by a timeout read in
 * milliseconds from a flag; otherwise the chain starts from an immediate null. Either way the
 * value goes through LocationTransform, built with this supplier, on the scheduler, and is finally
 * wrapped in a LocationSignals.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.location.Location;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LocationSignalsSupplier implements SignalSupplier<LocationSignals> {
  public LocationProvider locationProvider;
  public ScheduledExecutorService scheduler;
  public ConfigSource configSource;
  public ApplicationInfo appInfo;
  public TaskRunner taskRunner;

  public LocationSignalsSupplier(LocationProvider locationProvider,
                                 ScheduledExecutorService scheduler,
                                 ConfigSource configSource,
                                 ApplicationInfo appInfo,
                                 TaskRunner taskRunner) {
    this.locationProvider = locationProvider;
    this.scheduler = scheduler;
    this.configSource = configSource;
    this.appInfo = appInfo;
    this.taskRunner = taskRunner;
  }

  @Override
  public final Future<LocationSignals> supply() {
    Future locationFuture;
    // Both disabled branches still return a future, holding null, so the transform steps below run
    // in every case.
    if (!LocationFlags.enabled.get().booleanValue()) {
      locationFuture = FutureUtils.immediateFuture(null);
    } else if (!this.configSource.isEnabled()) {
      locationFuture = FutureUtils.immediateFuture(null);
    } else {
      Future<Location> location = this.locationProvider.getLocation(this.appInfo);
      Flag<Long> timeoutFlag = AdFlags.locationTimeoutMs;
      // Any Throwable from the lookup or its timeout is handed to NullLocationFallback.INSTANCE on
      // the catching executor.
      locationFuture = FutureUtils.catching(FutureUtils.withTimeout(location, FlagRegistry.instance().getValue(timeoutFlag).longValue(), TimeUnit.MILLISECONDS, this.scheduler), Throwable.class, NullLocationFallback.INSTANCE,
          AdExecutors.catchingExecutor);
    }
    return FutureUtils.transform(FutureUtils.transform(locationFuture, new LocationTransform(this), this.scheduler), LocationSignals::new, AdExecutors.transformExecutor);
  }
}
