/*
 * Builds a reporter config from the owner's context and version, then configures the reporter
 * while holding the owner's lock; an IllegalArgumentException is logged and swallowed.
 */
package unnamed;

public final class CsiConfigTask extends BackgroundTask {

    public final SignalProvider owner;

    public CsiConfigTask(SignalProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void configureReporter() {
        // The config is built before taking the lock; only initialization and configuration run
        // while the lock is held.
        CsiConfig config = new CsiConfig(SignalProvider.getContext(owner), SignalProvider.getVersionInfo(owner).version);
        synchronized (SignalProvider.getLock(owner)) {
            try {
                ThreadUtils.ensureInitialized();
                CsiReporter.configure(SignalProvider.getReporterContext(owner), config);
            } catch (IllegalArgumentException e) {
                Logger.warn("Cannot config CSI reporter.", e);
            }
        }
    }
}
