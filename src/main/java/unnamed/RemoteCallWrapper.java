/*
 * Forwards a metadata update to the remote listener only while ServiceHolder.getService(owner)
 * returns non-null. A RemoteException from the call is logged and not rethrown.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallWrapper extends RemoteOperation {

    public final ServiceHolder owner;

    public final MetadataListener remoteService;

    public RemoteCallWrapper(ServiceHolder owner, MetadataListener proxy) {
        this.owner = owner;
        remoteService = proxy;
    }

    @Override
    public final void execute() {

        if (ServiceHolder.getService(owner) != null) {

            try {

                remoteService.onMetadataUpdate();

            } catch (RemoteException rex) {
                SdkLog.e("#007 Could not call remote method.", rex);
            }
        }
    }
}
