/*
 * A binder stub with a fixed interface descriptor that turns incoming transactions into
 * onFileReady calls for subclasses.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public abstract class HttpAssetsCacheCallbackStub extends BinderStub implements HttpAssetsCacheCallback {
    public HttpAssetsCacheCallbackStub() {
        super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
    }
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is handled; returning false tells the caller that any other code
        // was not consumed.
        if (code != 1) {
            return false;
        }
        // The data parcel carries a ParcelFileDescriptor.
        onFileReady(ParcelHelper.readParcelable(data, ParcelFileDescriptor.CREATOR));
        return true;
    }
}
