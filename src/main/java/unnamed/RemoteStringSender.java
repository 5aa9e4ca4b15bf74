/*
 * Sends each message string to the held remote service. A RemoteException from that call is logged
 * with an empty message and is not rethrown, so the caller sees no failure.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteStringSender implements Callback2<RequestType, Object> {
    public final RemoteService remoteService;
    public final CallbackHelper callbackHelper;

    public RemoteStringSender(ServiceFactory serviceFactory, RemoteService remoteService, CallbackHelper callbackHelper) {
        this.remoteService = remoteService;
        this.callbackHelper = callbackHelper;
    }

    @Override
    public final void sendMessage(String message) {
        try {
            this.remoteService.sendString(message);
        } catch (RemoteException e) {
            Logger.error("", e);
        }

    }
}
