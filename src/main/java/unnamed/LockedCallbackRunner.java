/*
 * Runnable that runs the host's callback, if one is set. It holds the host's lock for both the
 * null check and the call.
 */
package unnamed;

public final class LockedCallbackRunner
        implements Runnable
{
    public final ServiceHost host;

    public LockedCallbackRunner(final ServiceHost serviceHost) {
        super();
        this.host = serviceHost;
    }

    public final void run() {
        synchronized (ServiceHost.getLock(this.host)) {
            if (ServiceHost.getCallback(this.host) != null) {
                ServiceHost.getCallback(this.host).execute();
            }
        }
    }
}
