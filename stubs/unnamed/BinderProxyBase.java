// Stand-in for Google Mobile Ads SDK internals (a gms binder proxy base; shared name, other families may add members).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

class BinderProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected Parcel obtainData() {
        return obtainParcel();
    }

    /**
     * Both transact helpers turn a RemoteException into IllegalStateException, while the gms proxy
     * base declares RemoteException and rethrows it.
     */
    protected Parcel transactAndRead(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    protected void transactOneWay(int code, Parcel data) {
        transact(code, data);
    }

    protected void transact(int code, Parcel data) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }
}
