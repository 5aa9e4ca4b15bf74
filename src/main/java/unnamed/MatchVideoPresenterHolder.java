package unnamed;

/**
 * The detail player's name for the PresenterProvider.
 */
public class MatchVideoPresenterHolder {
    /**
     * Same object as PresenterProvider.Companion, so both names reach one presenter.
     */
    public static final PresenterProvider INSTANCE = PresenterProvider.Companion;
}
