package unnamed;

/**
 * Receives a single result of type S.
 */
public interface ResultCallback<S> {
    void onResult(S result);
}
