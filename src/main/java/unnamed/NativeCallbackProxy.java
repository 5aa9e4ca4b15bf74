/*
 * Client-side Binder proxy for the named native callback interface. onCallback writes its string
 * into a parcel from obtainParcel and sends it as transaction code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCallbackProxy extends BinderProxy implements RemoteService {
    @Override
    public final void onCallback(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(2, parcel);
    }
    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }
}
