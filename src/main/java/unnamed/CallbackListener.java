/*
 * Binder interface that reports a result object together with two strings.
 */
package unnamed;

import android.os.IInterface;

public interface CallbackListener extends IInterface {
    void notifyResult(CallbackResult callbackResult, String str, String str2);
}
