/*
 * Client-side binder proxy for an event-handler interface. The base class receives the interface
 * descriptor string. getId makes a blocking transaction with code 2 and reads one int from the
 * reply. onEvent marshals its four arguments and sends them one-way with code 1, without waiting
 * for a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandler {
  public EventHandlerProxy(IBinder b) {
    super(b, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
  }

  @Override
  public final int getId() {
    Parcel p = transactAndRead(2, obtainData());
    int i = p.readInt();
    // The reply parcel is recycled after the int is read; p must not be used after this line.
    p.recycle();
    return i;
  }

  @Override
  public final void onEvent(String source, String label, Bundle b, long time) {
    Parcel p = obtainData();
    // The write order of source, label, bundle and time must match the order the receiving side
    // reads them.
    p.writeString(source);
    p.writeString(label);
    ParcelHelper.writeParcelable(p, b);
    p.writeLong(time);
    // One-way call: it returns without a reply, so onEvent cannot report a failure on the other
    // side.
    transactOneWay(1, p);
  }
}
