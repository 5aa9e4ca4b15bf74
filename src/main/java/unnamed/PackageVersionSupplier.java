/*
 * Supplies package version info as a future. The source loads data for the package and the result
 * is wrapped into PackageVersionInfo on the executor. If anything along that chain throws, the
 * future instead completes with a PackageVersionInfo built from the package name alone.
 */
package unnamed;

import android.content.pm.PackageInfo;

import java.util.concurrent.Executor;

public final class PackageVersionSupplier implements SignalSupplier<PackageVersionInfo> {
  public final PackageInfoSource context;
  public final Executor executor;
  public final String packageName;
  public final PackageInfo packageInfo;

  public PackageVersionSupplier(PackageInfoSource source, Executor executor, String packageName, PackageInfo packageInfo) {
    this.context = source;
    this.executor = executor;
    this.packageName = packageName;
    this.packageInfo = packageInfo;
  }

  @Override
  public final FutureValue<PackageVersionInfo> get() {
    return FutureUtils.catching(FutureUtils.transform(this.context.load(this.packageName, this.packageInfo), PackageVersionInfo::new, this.executor), Throwable.class, (throwable) -> FutureUtils.immediate(new PackageVersionInfo(this.packageName)), this.executor);
  }
}
