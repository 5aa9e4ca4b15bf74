package unnamed;

import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** An {@link Binder} implementation, which serves the list of {@link Bundle Bundles}. */
public final class BundleListBinder extends Binder {

    public static final int MAX_BINDER_SIZE;

    static {
        // Before API R, replies are capped at a fixed 64 KiB.
        MAX_BINDER_SIZE = AndroidUtil.SDK_INT >= Build.VERSION_CODES.R
                ? IBinder.getSuggestedMaxIpcSizeBytes()
                : 65536;
    }

    /**
     * Fetches all {@link Bundle Bundles} from the given {@link BundleListBinder}.
     *
     * @param binder The {@link BundleListBinder}.
     * @return The fetched {@link Bundle Bundles}.
     */
    public static ImmutableList<Bundle> fetchAll(IBinder binder) {
        ImmutableList.Builder builder = ImmutableList.builder();
        int index = 0;
        // Starts nonzero so the loop runs at least once.
        int i = 1;
        // The reply ends with 2 while more bundles remain and with 0 once all were sent.
        while (i != 0) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Tells the server which index to resume from, so each call continues where the
                // last reply stopped.
                data.writeInt(index);
                try {
                    binder.transact(1, data, reply, 0);
                } catch (RemoteException caught) {
                    throw new RuntimeException(caught);
                }
                // Each bundle is preceded by 1. Any other marker ends this reply, and any value
                // other than 0 triggers another transaction.
                while ((i = reply.readInt()) == 1) {
                    // A null bundle throws instead of being added.
                    builder.add((Bundle) Assertions.checkNotNull(reply.readBundle()));
                    index++;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return builder.build();
    }

    public final ImmutableList<Bundle> bundles;

    /**
     * Creates an instance.
     *
     * @param bundles The {@link List} of {@link Bundle Bundles}.
     */
    public BundleListBinder(List<Bundle> bundles) {
        this.bundles = ImmutableList.copyOf(bundles);
    }

    @Override
    public boolean onTransact(
            int code,
            Parcel data,
            Parcel reply,
            int flags)
            throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        // One-way calls carry no reply parcel, so nothing can be served.
        if (reply == null) {
            return false;
        }
        int size = bundles.size();
        int index = data.readInt();
        // Size is checked before each write, so the last bundle written may push the reply past
        // MAX_BINDER_SIZE.
        for (; index < size && reply.dataSize() < MAX_BINDER_SIZE; ++index) {
            reply.writeInt(1);
            reply.writeBundle(this.bundles.get(index));
        }
        // A 2 makes the client call again with its updated index. A 0 ends fetching.
        reply.writeInt(index < size ? 2 : 0);
        return true;
    }
}
