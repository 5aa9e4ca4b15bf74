/*
 * Callback invoked with a finished ResultTask that carries a TResult.
 */
package unnamed;

public interface CompletionListener<TResult> {
    void onComplete(ResultTask<TResult> task);
}
