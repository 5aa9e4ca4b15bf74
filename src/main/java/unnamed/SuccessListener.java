package unnamed;

/**
 * Callback invoked with a successful result.
 *
 * @param <TResult> type of the result
 */
public interface SuccessListener<TResult> {
  void onSuccess(TResult result);
}
