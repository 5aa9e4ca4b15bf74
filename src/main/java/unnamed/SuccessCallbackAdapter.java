/*
 * On success, casts the result to AdWebView and registers the stored callback on it under the
 * stored key. A result of any other type throws ClassCastException.
 */
package unnamed;

public final class SuccessCallbackAdapter implements AsyncCallback {
  public final String key;
  public final MessageHandler callback;

  @Override
  public final void onSuccess(Object result) {
    ((AdWebView) result).registerHandler(this.key, this.callback);
  }

  @Override
  public final void onFailure(Throwable error) {
  }

  public SuccessCallbackAdapter(WebViewManager owner, String key, MessageHandler callback) {
    this.key = key;
    this.callback = callback;
  }
}
