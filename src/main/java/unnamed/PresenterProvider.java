package unnamed;

/**
 * The one MatchVideoPresenter of the app, also registered as the TVX overlay's TvxTaker. The
 * player names it PresenterProvider.Companion, MatchVideoPresenterHolder.INSTANCE and
 * ServiceLocator.Companion.
 */
public class PresenterProvider {
    public static final PresenterProvider Companion = new PresenterProvider();
    /**
     * Static, so every PresenterProvider instance shares this one presenter.
     */
    private static MatchVideoPresenter presenter;

    /**
     * Synchronized so concurrent first calls on Companion create only one presenter.
     */
    public synchronized MatchVideoContract get() {
        if (presenter == null) {
            presenter = new MatchVideoPresenter();
            // The taker is registered once, when the presenter is created.
            TvxTakerHolder.taker = presenter;
        }
        return presenter;
    }
}
