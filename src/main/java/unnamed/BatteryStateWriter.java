/*
 * Writes the stored battery level and charging flag into the given bundle, inside a battery bundle
 * nested in a device bundle. Each nested bundle comes from BundleUtil.getOrCreateBundle and is put
 * back under its key before it is filled.
 */
package unnamed;

import android.os.Bundle;

public final class BatteryStateWriter implements BundleConsumer {

	public final double batteryLevel;
	public final boolean charging;

	public BatteryStateWriter(double batteryLevel, boolean charging) {
		this.batteryLevel = batteryLevel;
		this.charging = charging;
	}

	@Override
	public final void accept(Object param) {
		final Bundle bundle = (Bundle)param;
		Bundle deviceBundle = BundleUtil.getOrCreateBundle(bundle, "device");
		bundle.putBundle("device", deviceBundle);
		Bundle batteryBundle = BundleUtil.getOrCreateBundle(deviceBundle, "battery");
		deviceBundle.putBundle("battery", batteryBundle);
		batteryBundle.putBoolean("is_charging", this.charging);
		batteryBundle.putDouble("battery_level", this.batteryLevel);
	}
}
