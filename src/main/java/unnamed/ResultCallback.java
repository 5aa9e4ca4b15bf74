/*
 * Binder interface for string messages and completion, plus a generic result callback.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
	void onMessage(String filter);
	void onDone();

	interface Result<S> {
		void onResult(S result);
	}
}
