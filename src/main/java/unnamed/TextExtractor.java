package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * A {@link Runnable} that reads the visible text of the page shown in a {@link WebView} through
 * JavaScript and passes it to the callback. Nothing is read while JavaScript is disabled.
 */
public final class TextExtractor implements Runnable {

  public final PageSource pageSource;
  public final TextListener listener;
  public final WebView webView;
  public final boolean useJs;

  public ValueCallback<String> callback;

  /**
   * Creates an instance of {@link TextExtractor}
   *
   * @param pageSource Page source to extract text from.
   * @param listener Listener to receive text content notifications.
   * @param webView WebView whose page is read.
   * @param useJs Flag kept with the extractor.
   */
  public TextExtractor(
      PageSource pageSource,
      TextListener listener,
      WebView webView,
      boolean useJs) {
    this.pageSource = pageSource;
    this.listener = listener;
    this.webView = webView;
    this.useJs = useJs;
    this.callback = new TextCallback(this);
  }

  @Override
  public final void run() {
    if (webView.getSettings().getJavaScriptEnabled()) {
      try {
        webView.evaluateJavascript("(function() { return  {text:document.body.innerText}})();",
                callback);

      } catch (Throwable e) {
        callback.onReceiveValue("");
      }
    }
  }
}
