package unnamed;

/**
 * Holds the toolbox content session that is playing, so a new item can stop it.
 */
public class PlaybackSessionManager {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final PlaybackSessionManager instance = new PlaybackSessionManager();

    public ContentSessionTracker session;

    public static PlaybackSessionManager getInstance() {
        return instance;
    }

    public boolean isActive() {
        // A held session that has not started counts as inactive.
        return session != null && session.isStarted();
    }

    public void stop() {
        if (session != null) {
            session.stop();
            // Cleared after stop, so a second stop does nothing.
            session = null;
        }
    }
}
