/*
 * Base for binder-side mute listener implementations, with asInterface turning an IBinder into a
 * MuteListener.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MuteThisAdListenerStub extends BinderStub implements MuteListener
{
    public static MuteListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }

        IInterface local_interface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");

        // A same-process binder yields its local object directly, and any other binder is wrapped
        // in a MuteListenerProxy; a null binder gives null.
        if (local_interface instanceof MuteListener) {
            return (MuteListener) local_interface;
        } else {
            return new MuteListenerProxy(binder);
        }
    }

    protected MuteThisAdListenerStub() {
        super(null);
    }
}
