/*
 * Base for a local Binder object. It registers itself under the given interface descriptor, and it
 * routes incoming app transactions to handleTransaction after checking the caller's interface
 * token.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String str) {
        // Makes queryLocalInterface return this object for the descriptor, so callers in the same
        // process get it directly.
        attachInterface(this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Subclasses must override this or dispatchTransaction, which it calls. The default throws a NullPointerException.
     */
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled;
        // Codes above 0x00FFFFFF are system transactions handled by Binder.
        if (i > 16777215) {
            handled = super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Throws SecurityException when the parcel's interface token does not match this
            // object's descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return handleTransaction(i, parcel, parcel2, i2);
    }
}
