package unnamed;

/**
 * Listener that receives a result.
 *
 * @param <T> the type of the result value
 */
public interface ResultListener2<T extends Object>
{
  void onResult(Result2<T> result);
}
