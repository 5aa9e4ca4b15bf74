package unnamed;

/**
 * State of a stored reminder row (ElementData.state holds the ordinal): NEW until the upcoming
 * notice is posted, SHOW until the start-now notice is posted, then OLD.
 */
public enum ElementState {
    /**
     * The ordinal is stored, so reordering or inserting constants changes what stored rows mean.
     */
    NEW,
    SHOW,
    OLD
}
