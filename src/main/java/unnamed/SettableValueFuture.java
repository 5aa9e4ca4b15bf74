/*
 * Future whose value or failure is set from outside. create() builds an instance, and both setters
 * return whatever the base Settable reports.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class SettableValueFuture<V> extends BaseFuture.Settable<V> {
	public static <V> SettableValueFuture<V> create() {
		return new SettableValueFuture<>();
	}

	@Override
	public final boolean set(@NullableDecl V value) {
		return super.set(value);
	}

	@Override
	public final boolean setException(Throwable throwable) {
		return super.setException(throwable);
	}
}
