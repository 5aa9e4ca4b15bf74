/*
 * A WebView that hosts pages which open popup windows, keeping each popup as a full-size child
 * WebView stacked on top of itself. Navigation calls (canGoBack, goBack, getUrl, getOriginalUrl,
 * loadUrl) are routed to the topmost child, or to this view when there are none, so callers always
 * act on what is visible. The inner ChromeClient creates and removes those children, shows
 * JavaScript alert and confirm dialogs, and turns page file-input requests into Android intents
 * through FileChooser. ActivityHolder finds the hosting Activity from the view's context so that
 * FileChooser can start those intents for a result.
 */
package com.torravio.btg.presentation.ui.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.torravio.btg.R;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Map;

public class MultiWindowWebView extends WebView {

  /**
   * Kept so that popup windows created later get the same client through setupWebView;
   * setWebViewClient also pushes it to children that already exist.
   */
  public WebViewClient webViewClient;

  public MultiWindowWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupWebView(this);
  }

  public MultiWindowWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupWebView(this);
  }

  // Invokes a method by reflection, silently ignoring any failure; always returns null
  public static Object callMethod(Object obj, String methodName,
                                  Class<?>[] parameterTypes, Object[] args) {
    try {
      Class<?> sClass = obj.getClass();
      Method method = sClass.getMethod(methodName, parameterTypes);
      method.invoke(obj, args);
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Applied both to this view and to every popup child, so popups share the JavaScript, storage,
   * cache and window settings and the ChromeClient.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void setupWebView(WebView webView) {
    if (webView == null) {
      return;
    }

    // Null while this view's own constructor runs; set only when called for a child after
    // setWebViewClient has stored a client.
    if (webViewClient != null) {
      webView.setWebViewClient(webViewClient);
    }

    // WebView setup
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setDomStorageEnabled(true);
    // Multiple-window support together with automatic window opening is what makes WebView call
    // ChromeClient.onCreateWindow for window.open and target links.
    webSettings.setSupportMultipleWindows(true);

    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    // Applied by reflection so each call is simply skipped where the running API level lacks the
    // method.
    callMethod(webSettings, "setPluginsEnabled", new Class[]{boolean.class}, new Object[]{true});
    callMethod(webSettings, "setPluginState", new Class[]{WebSettings.PluginState.class}, new Object[]{WebSettings.PluginState.ON});
    callMethod(webSettings, "setPluginsEnabled", new Class[]{boolean.class}, new Object[]{true});

    callMethod(webSettings, "setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class}, new Object[]{false});
    callMethod(webSettings, "setAllowFileAccessFromFileURLs", new Class[]{boolean.class}, new Object[]{false});

    // Clear history, form data and cache
    webView.clearHistory();
    webView.clearFormData();
    webView.clearCache(true);

    // Custom Chrome client for new windows handling
    webView.setWebChromeClient(new ChromeClient());
  }

  @Override
  public boolean canGoBack() {
    // Back-navigation queries answer for the visible popup when one is stacked, otherwise for this
    // view's own history.
    WebView top = getTopWebView();
    if (this.equals(top)) {
      return super.canGoBack();
    } else {
      return top.canGoBack();
    }
  }

  @Override
  public String getOriginalUrl() {
    WebView top = getTopWebView();
    if (this.equals(top)) {
      return super.getOriginalUrl();
    } else {
      return top.getOriginalUrl();
    }
  }

  @Override
  public String getUrl() {
    WebView top = getTopWebView();
    if (this.equals(top)) {
      return super.getUrl();
    } else {
      return top.getUrl();
    }
  }

  /**
   * When the visible popup has no history left, going back closes it by removing it from the
   * stack, revealing the window below.
   */
  @Override
  public void goBack() {
    WebView top = getTopWebView();
    if (this.equals(top)) {
      super.goBack();
    } else {
      if (top.canGoBack()) {
        top.goBack();
      } else {
        if (getChildCount() > 0) {
          if (top != this) {
            removeView(top);
          }
        }
      }
    }
  }

  @Override
  public void loadUrl(String url) {
    // Dropping all popups first means getTopWebView returns this view, so the new URL replaces the
    // main page rather than loading inside a popup.
    removeAllViews();
    WebView top = getTopWebView();
    if (this.equals(top)) {
      super.loadUrl(url);
    } else {
      top.loadUrl(url);
    }
  }

  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    removeAllViews();
    WebView top = getTopWebView();
    if (this.equals(top)) {
      super.loadUrl(url, additionalHttpHeaders);
    } else {
      top.loadUrl(url, additionalHttpHeaders);
    }
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    this.webViewClient = client;
    // Children already on screen are updated here; children made later read the stored field in
    // setupWebView.
    for (int i = 0; i < this.getChildCount(); i++) {
      View v = this.getChildAt(i);
      if (v instanceof WebView) {
        ((WebView) v).setWebViewClient(client);
      }
    }
    super.setWebViewClient(client);
  }

  /**
   * Scans children from last to first because addView appends, so the most recently opened popup
   * is the last WebView child.
   */
  private WebView getTopWebView() {
    for (int i = this.getChildCount() - 1; i >= 0; i--) {
      View v = this.getChildAt(i);
      if (v instanceof WebView) {
        return (WebView) v;
      }
    }
    return this;
  }

  /**
   * Lets the chrome client apply the parent's private setup to a freshly created popup view.
   */
  public static void setupChildWebView(MultiWindowWebView parent, WebView childView) {
    parent.setupWebView(childView);
  }

  /**
   * Callbacks are tied to the outer view: popups are added to and removed from it, and dialogs use
   * its context.
   */
  public class ChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      openFileChooser(uploadMsg, "");
    }

    /**
     * Forwards an empty accept type and "filesystem" capture mode to the three-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
      openFileChooser(uploadMsg, "", "filesystem");
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      // A new FileChooser is built for each request, so its uploadMessage starts out null.
      fileChooser = new FileChooser(new ActivityHolder());
      fileChooser.showFileChooser(uploadMsg, acceptType, capture);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

      String acceptTypes = "";
      String acceptTypesArray[] = fileChooserParams.getAcceptTypes();
      for (int index = 0; index < acceptTypesArray.length; index++) {

        if (acceptTypesArray[index] == null || acceptTypesArray[index].length() == 0) {
          continue;
        }

        acceptTypes += acceptTypesArray[index] + ";";
      }

      if (acceptTypes.length() == 0) {
        acceptTypes = "*/*";
      }

      ValueCallback<Uri[]> completedHandler = filePathCallback;
      // Adapts the single-Uri callback used by FileChooser to the Uri[] callback the platform
      // expects; a null Uri is passed on as a null array.
      openFileChooser(new ValueCallback<Uri>() {
        @Override
        public void onReceiveValue(Uri uri) {

          Uri uris[] = null;
          if (uri != null) {
            uris = new Uri[]{uri};
          }

          completedHandler.onReceiveValue(uris);
        }
      }, acceptTypes, "filesystem");
      // Returning true tells WebView this client owns the request and will answer
      // filePathCallback.
      return true;
    }

    public final String getDisplayOrigin(String urlString) {
      try {
        URL url = new URL(urlString);
        String host = url.getHost();
        if (host == null || host.isEmpty()) {
          if (urlString.startsWith("file:")) {
            String file = url.getFile();
            return file == null || file.isEmpty() ? urlString : file;
          }
          return urlString;
        }
        return url.getProtocol() + "://" + host;
      } catch (Exception ex) {
        return urlString;
      }
    }

    @Override
    public boolean onCreateWindow(WebView v, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      WebView result = new WebView(getContext());
      MultiWindowWebView.setupChildWebView(MultiWindowWebView.this, result);

      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      result.setLayoutParams(params);
      addView(result);

      WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
      transport.setWebView(result);
      resultMsg.sendToTarget();

      result.setVisibility(View.VISIBLE);
      return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
      // Only popup children are removed; a close request aimed at the main view is ignored.
      if (window != MultiWindowWebView.this) {
        removeView(window);
      }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult jsResult) {
      url = getDisplayOrigin(url);
      new AlertDialog.Builder(getContext())
          .setTitle(url)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              jsResult.confirm();
            }
          })
          .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              jsResult.cancel();
            }
          })
          .setCancelable(false)
          .create().show();
      return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      url = getDisplayOrigin(url);
      new AlertDialog.Builder(getContext())
          .setTitle(url)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              result.confirm();
            }
          })
          .setCancelable(false)
          .create().show();
      return true;
    }
  }

  public FileChooser fileChooser;

  /**
   * Maps an accept type and capture mode to a camera, camcorder, microphone or file-picker intent
   * and starts it for a result under BROWSE_FILE_CODE on the hosting Activity.
   */
  public class FileChooser {

    private static final int BROWSE_FILE_CODE = 4;
    public ValueCallback<Uri> uploadMessage;
    public String cameraPhotoPath;
    public boolean fallbackUsed;
    public ActivityHolder activityHolder;

    public FileChooser(ActivityHolder activityHolder) {
      this.activityHolder = activityHolder;
    }

    public void showFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
      if (uploadMessage != null) {
        return;
      }
      uploadMessage = uploadMsg;

      String acceptTypes[] = acceptType.split(";");
      String mimeType = acceptTypes[0];

      // When capture is "filesystem", a "capture=<mode>" token in the accept list overrides it, so
      // the example above ends in camera mode and launches the capture intent directly.
      String captureMode = capture.length() > 0 ? capture : "filesystem";
      if (capture.equals("filesystem")) {
        for (String acceptTypeValue : acceptTypes) {
          String value[] = acceptTypeValue.split("=");
          if (value.length == 2 && "capture".equals(value[0])) {
            captureMode = value[1];
          }
        }
      }
      // Cleared so that a path is set only when createImageCaptureIntent runs for this request.
      cameraPhotoPath = null;

      if (mimeType.equals("image/*")) {
        if (captureMode.equals("camera")) {
          launchChooser(createImageCaptureIntent());
        } else {
          // Otherwise a chooser offers the capture intent as an extra initial option beside a
          // get-content picker filtered to the same media type.
          Intent intent = createChooserIntent(createImageCaptureIntent());
          intent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("image/*"));
          launchChooser(intent);
        }
      } else if (mimeType.equals("video/*")) {
        if (captureMode.equals("camcorder")) {
          launchChooser(createVideoCaptureIntent());
        } else {
          Intent intent = createChooserIntent(createVideoCaptureIntent());
          intent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("video/*"));
          launchChooser(intent);
        }
      } else if (mimeType.equals("audio/*")) {
        if (captureMode.equals("microphone")) {
          launchChooser(createAudioCaptureIntent());
        } else {
          Intent intent = createChooserIntent(createAudioCaptureIntent());
          intent.putExtra(Intent.EXTRA_INTENT, createGetContentIntent("audio/*"));
          launchChooser(intent);
        }
      } else {
        launchChooser(createGetContentChooserIntent());
      }
    }

    /**
     * If no app handles the intent, a generic any-file picker is tried and fallbackUsed records
     * that; if that also has no handler, a toast is shown instead.
     */
    public final void launchChooser(Intent intent) {
      try {
        activityHolder.getActivity().startActivityForResult(intent, BROWSE_FILE_CODE);
      } catch (ActivityNotFoundException e) {
        try {
          fallbackUsed = true;
          activityHolder.getActivity().startActivityForResult(createGetContentChooserIntent(), BROWSE_FILE_CODE);
        } catch (ActivityNotFoundException e2) {
          Toast.makeText(activityHolder.getActivity(), R.string.chat_webview_uploads_disabled, Toast.LENGTH_LONG).show();
        }
      }
    }

    public final Intent createImageCaptureIntent() {
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      File parent = activityHolder.getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
      File images = new File(parent.getAbsolutePath() + File.separator + "browser-photos");
      images.mkdirs();
      // The photo file name is the current time in milliseconds inside the app's own
      // DCIM/browser-photos, which the camera app reaches through the file provider.
      cameraPhotoPath = images.getAbsolutePath() +
          File.separator + System.currentTimeMillis() + ".jpg";
      // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
      // authority "<package>.fileprovider" covers this path; the write-grant flag lets the camera
      // app save the full-size photo there.
      intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activityHolder.getActivity(),
          activityHolder.getActivity().getPackageName() + ".fileprovider", new File(cameraPhotoPath)));
      intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      return intent;
    }

    public final Intent createVideoCaptureIntent() {
      return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public final Intent createAudioCaptureIntent() {
      return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * With no arguments the initial-intents extra is an empty array, leaving only EXTRA_INTENT as
     * the chooser's content.
     */
    public final Intent createChooserIntent(Intent... intents) {
      Intent chooser = new Intent(Intent.ACTION_CHOOSER);
      chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
      chooser.putExtra(Intent.EXTRA_TITLE,
          activityHolder.getActivity().getResources().getString(R.string.chat_webview_choose_file));
      return chooser;
    }

    public final Intent createGetContentChooserIntent() {
      Intent i = new Intent(Intent.ACTION_GET_CONTENT);
      i.addCategory(Intent.CATEGORY_OPENABLE);
      i.setType("*/*");
      Intent chooser = createChooserIntent();
      chooser.putExtra(Intent.EXTRA_INTENT, i);
      return chooser;
    }

    public final Intent createGetContentIntent(String type) {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType(type);
      return intent;
    }
  }

  public class ActivityHolder {
    public Activity activity;

    /**
     * Walks the ContextWrapper chain from the view's context until an Activity is found and caches
     * it; returns null when the chain ends without one.
     */
    public Activity getActivity() {
      if (activity != null) {
        return activity;
      }
      Context context = getContext();
      while (context instanceof ContextWrapper) {
        if (context instanceof Activity) {
          activity = (Activity) context;
          return activity;
        }
        context = ((ContextWrapper) context).getBaseContext();
      }
      return null;
    }
  }
}
