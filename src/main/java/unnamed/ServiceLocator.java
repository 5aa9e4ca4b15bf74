package unnamed;

/**
 * The overlay player's name for the PresenterProvider.
 */
public class ServiceLocator {
    /**
     * Refers to the same object as PresenterProvider.Companion, so both names reach one provider.
     */
    public static final PresenterProvider Companion = PresenterProvider.Companion;
}
