/*
 * Shows a web chat page inside a stack of WebViews held by one container, where the last child is
 * the window that loading and back navigation act on. onCreate binds the views, configures the
 * layout's WebView and loads the URL taken from saved state or the launching intent, then sets
 * orientation and the toolbar. Pages that open new windows get a freshly configured WebView pushed
 * on top, and back steps through history before popping windows. File uploads flow from
 * ChromeClient into a FileChooser that launches camera, recorder or picker intents and receives
 * their outcome through onActivityResult under request code 4.
 */
package com.torravio.btg.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torravio.btg.R;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

import unnamed.DeviceUtils;

/**
 * The bound view fields are usable only between ButterKnife.bind in onCreate and unbind in
 * onDestroy.
 */
public class ChatActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Its children form a stack: onCreateWindow appends popups, getCurrentWebView reads the last
     * child, and onCloseWindow never removes child 0.
     */
    @BindView(R.id.web_view_stack) public RelativeLayout webViewsContainer;
    @BindView(R.id.tvEmptyChat) public TextView emptyChat;
    @BindView(R.id.progress) public ProgressBar progressBar;

    /**
     * Persisted under "chat:url" in onSaveInstanceState, so a recreated activity reloads this page
     * instead of reading the intent again.
     */
    public String chatUrl;
    /**
     * Replaced on every file request; onActivityResult forwards results only to the most recent
     * instance, and the field is not saved across recreation.
     */
    public FileChooser fileChooser;
    public Unbinder unbinder;


    /**
     * The container is shown before the load, and the URL goes to the topmost WebView, which at
     * startup is the only one.
     */
    public void loadChatUrl(String url) {
        webViewsContainer.setVisibility(View.VISIBLE);
        getCurrentWebView().loadUrl(url);
    }

    /**
     * Tablets are locked to user-rotatable landscape, other devices to portrait; the toolbar arrow
     * finishes the whole activity, unlike the back key, which walks web history first.
     */
    public void setupToolbar() {
        if (DeviceUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // setSupportActionBar must come first, because getSupportActionBar reads the bar installed
        // by this call.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saved state takes priority over the intent, so after rotation the URL stored by
     * onSaveInstanceState wins; when neither source supplies a URL, nothing is loaded.
     */
    public void initContent(Bundle savedInstanceState) {
        // Configuration precedes loadChatUrl so the first page already runs with JavaScript,
        // storage and the window and dialog clients.
        configureWebView((WebView) findViewById(R.id.chat_webview));
        setTitle(R.string.toolbar_chat);
        if (savedInstanceState != null) {
            chatUrl = savedInstanceState.getString("chat:url");

        } else if (getIntent() != null) {

            chatUrl = getIntent().getStringExtra("chat:url");
        }

        if (chatUrl != null) {
            loadChatUrl(chatUrl);
        }
    }


    /**
     * Every WebView gets this same setup, the initial one and each popup from onCreateWindow, so
     * all windows share clients and settings. Multiple-window support plus automatic window
     * opening route window.open calls to ChromeClient.onCreateWindow rather than replacing the
     * current page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView webView) {
        if ( webView == null ) return;
        webView.setWebViewClient(new PageLoadClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // set through reflection, these methods may be missing on the running WebView
        invokeMethod(settings, "setPluginsEnabled", new Class[] { boolean.class }, new Object[] { true } );
        // These calls go through invokeMethod, so a setter absent from the running WebView is
        // skipped without error and the rest of the setup continues.
        invokeMethod(settings, "setPluginState", new Class[] { WebSettings.PluginState.class }, new Object[] { WebSettings.PluginState.ON } );
        invokeMethod(settings, "setPluginsEnabled", new Class[] { boolean.class }, new Object[] { true } );
        invokeMethod(settings, "setAllowUniversalAccessFromFileURLs", new Class[] { boolean.class }, new Object[] { false } );
        invokeMethod(settings, "setAllowFileAccessFromFileURLs", new Class[] { boolean.class }, new Object[] { false } );

        // Each configured view starts with no back history, saved form data or cached resources.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        webView.setWebChromeClient(new ChromeClient());
    }


    /**
     * Looks up a public method with exactly these parameter types on the runtime class and invokes
     * it; any exception, including a missing method or one thrown by the call, is swallowed. The
     * result is always null, whatever the invoked method returns.
     */
    public static final Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            Method method = object.getClass().getMethod(methodName, parameterTypes);
            method.invoke(object, parameterValues);
        } catch (Exception e) {
            // the method is not available, the setting is skipped
        }
        return null;
    }


    /**
     * Shows the progress bar while a page loads and hides it when loading ends.
     */
    public class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The null check guards callbacks that arrive while the bound view is absent, before
            // bind or after unbind.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load every link itself, so navigation stays inside
            // the chat rather than going to another app.
            return false;
        }
    }


    /**
     * Handles the page's requests for files, new windows, closing windows and JavaScript alert and
     * confirm dialogs.
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Android 5.0+
         */
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String accept = "";
            for (int i = 0; i < acceptTypes.length; ++i) {
                if (acceptTypes[i] == null || acceptTypes[i].length() == 0) {
                    continue;
                }
                accept += acceptTypes[i] + ";";
            }
            if (accept.length() == 0) accept = "*/*";
            // Adapts the single-Uri callback FileChooser uses to the array callback this API
            // expects; a null Uri (cancel or failure) is passed on as a null array.
            ValueCallback<Uri> intercept = new ValueCallback<Uri>() {
                @Override
                public void onReceiveValue(Uri uri) {
                    Uri[] tmp = null;
                    if (uri != null) {
                        tmp = new Uri[] { uri };
                    }
                    filePathCallback.onReceiveValue(tmp);
                }
            };
            // Capture "filesystem" makes open scan the accept parts for a "capture=" entry;
            // returning true tells the WebView the app will answer the callback.
            openFileChooser(intercept, accept, "filesystem");
            return true;
        }

        /**
         * Delegates to the two-argument form with an empty accept type.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            openFileChooser(filePathCallback, "");
        }

        /**
         * Forwards an empty accept type whatever it receives, so open falls through to the
         * any-file picker.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            openFileChooser(filePathCallback, "", "filesystem");
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            // A new FileChooser per request, kept in the activity field so onActivityResult can
            // hand it the picker's result.
            fileChooser = new FileChooser(new ActivityProvider());
            fileChooser.open(filePathCallback, acceptType, capture);
        }

        public final String simplifyUrl(String url) {
            try {
                URL urlObject = new URL(url);
                String host = urlObject.getHost();
                if (host == null || host.isEmpty()) {
                    if (url.startsWith("file:")) {
                        // A file page
                        String filepart = urlObject.getFile();
                        if (filepart != null && !filepart.isEmpty()) {
                            return filepart;
                        }
                    }
                    return url;
                } else {
                    return urlObject.getProtocol() + "://" + host;
                }
            } catch (Exception e) {
                return url;
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The popup fills the container and sits above earlier windows, becoming what
            // getCurrentWebView returns.
            WebView newWebView = new WebView(ChatActivity.this);
            newWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            webViewsContainer.addView(newWebView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            // The new view must be placed in the transport before sendToTarget releases the
            // message back to the opener; returning true reports that a window was created.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            // Configured like the first view so popups also get the page and chrome clients and
            // can open further windows.
            configureChildWebView(ChatActivity.this, newWebView);
            newWebView.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Child 0 is the root window and stays; any other closed window is removed, exposing
            // the one beneath.
            if (window != webViewsContainer.getChildAt(0)) {
                webViewsContainer.removeView(window);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            String requestingUrl = simplifyUrl(url);
            // Returning true means the app shows the dialog itself; with cancel disabled, back or
            // outside taps cannot dismiss it without OK resolving the JsResult.
            new AlertDialog.Builder(ChatActivity.this)
                    .setTitle(requestingUrl)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            String requestingUrl = simplifyUrl(url);
            // OK makes the page's confirm() return true and Cancel false; the dialog cannot be
            // dismissed without choosing one.
            new AlertDialog.Builder(ChatActivity.this)
                    .setTitle(requestingUrl)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();

            return true;
        }

    }

    /**
     * Static entry point that applies the full configureWebView setup to a popup WebView.
     */
    public static void configureChildWebView(ChatActivity chatActivity, WebView newWebView) {
        chatActivity.configureWebView(newWebView);
    }

    /**
     * Returns the last child; on an empty container getChildAt(-1) yields null.
     */
    public final WebView getCurrentWebView() {
        return (WebView) webViewsContainer.getChildAt(webViewsContainer.getChildCount() - 1);
    }

    /**
     * Runs one upload request: open picks and launches an intent, launch falls back to a generic
     * picker, and onResult turns the returned intent or camera file into a Uri for the page's
     * callback.
     */
    public class FileChooser {

        public ChatActivity.ActivityProvider activityProvider;
        public boolean resultReceived;
        /**
         * Set just before the fallback picker starts, so a cancel reported for the request that
         * could not be handled is not delivered as the answer.
         */
        public boolean fallbackPending;
        /**
         * Once stored, later open calls on this instance return immediately.
         */
        public ValueCallback<Uri> filePathCallback;
        /**
         * Where the camera is told to write its photo; set by createCameraIntent in both image
         * branches and reset at the start of each open.
         */
        public String cameraImagePath;

        public FileChooser(ChatActivity.ActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
        }

        /**
         * Delivers one result: OK with data gives data.getData(); OK with no data means the camera
         * wrote to cameraImagePath, used if the file exists; anything else gives null, letting the
         * page know nothing was chosen.
         */
        public void onResult(final int resultCode, final Intent data) {

            // a cancel that follows the fallback request is ignored
            if (resultCode == RESULT_CANCELED && fallbackPending) {
                fallbackPending = false;
                return;
            }

            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (result == null && data == null && resultCode == RESULT_OK) {
                // Camera apps writing to EXTRA_OUTPUT usually return no data intent, which is why
                // this branch needs data == null.
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    activityProvider.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }

            filePathCallback.onReceiveValue(result);
            resultReceived = true;
            fallbackPending = false;
        }

        public void open(final ValueCallback<Uri> filePathCallback, final String acceptTypes, final String capture) {

            // A chooser instance handles at most one request.
            if (this.filePathCallback != null) return;
            this.filePathCallback = filePathCallback;

            String[] acceptTypeParts = acceptTypes.split(";");
            String acceptType = acceptTypeParts[0];
            String normalizedCapture = (capture.length() > 0 ? capture : "filesystem");

            // Look for capture mode in accept types
            // e.g. acceptType="image/*;capture=camera"
            if (capture.equals("filesystem")) {
                for (String type : acceptTypeParts) {
                    String[] typeParts = type.split("=");
                    if (typeParts.length == 2) {
                        if ("capture".equals(typeParts[0])) {
                            normalizedCapture = typeParts[1];
                        }
                    }
                }
            }

            // Cleared so onResult cannot pick up a photo path from an earlier request; only
            // createCameraIntent sets it again.
            cameraImagePath = null;

            Intent intent = null;
            // For each media type a matching capture value launches the recorder alone; otherwise
            // a chooser offers the recorder as an extra option beside a picker for the same MIME
            // type.
            if (acceptType.equals("image/*")) {
                if (normalizedCapture.equals("camera")) {
                    launch(createCameraIntent());
                } else {
                    intent = createChooserIntent(createCameraIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createMimeIntent("image/*"));
                    launch(intent);
                }
            } else if (acceptType.equals("video/*")) {
                if (normalizedCapture.equals("camcorder")) {
                    launch(createVideoIntent());
                } else {
                    intent = createChooserIntent(createVideoIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createMimeIntent("video/*"));
                    launch(intent);
                }
            } else if (acceptType.equals("audio/*")) {
                if (normalizedCapture.equals("microphone")) {
                    launch(createAudioIntent());
                } else {
                    intent = createChooserIntent(createAudioIntent());
                    intent.putExtra(Intent.EXTRA_INTENT, createMimeIntent("audio/*"));
                    launch(intent);
                }
            } else {
                // Allow choosing from all file types.
                launch(createGetContentIntent());
            }

        }

        /**
         * Request code 4 is what onActivityResult matches to route results here.
         */
        public final void launch(Intent intent) {
            try {
                activityProvider.getActivity().startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {

                //
                // Retry with a less specific request.
                //

                try {
                    // The flag precedes the retry, so the cancel-ignoring rule in onResult covers
                    // the generic picker started here; if no app handles it either, only a toast
                    // is shown and the page's callback is not invoked.
                    fallbackPending = true;
                    activityProvider.getActivity().startActivityForResult(createGetContentIntent(), 4);
                } catch (ActivityNotFoundException e2) {

                    //
                    // Nothing can handle this request.
                    //

                    Toast.makeText(activityProvider.getActivity(), R.string.chat_webview_uploads_disabled, Toast.LENGTH_LONG).show();
                }
            }
        }

        public final Intent createCameraIntent() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The photo goes to the app's own DCIM folder, which the camera app reaches through the
            // file provider.
            File externalDataDir = activityProvider.getActivity().getExternalFilesDir(Environment.DIRECTORY_DCIM);
            File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
            // The result of mkdirs is not checked; an existing folder is fine.
            cameraDataDir.mkdirs();
            cameraImagePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            // The authority is the package name plus ".fileprovider"; getUriForFile fails if no
            // provider with that authority covers the path.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activityProvider.getActivity(),
                    activityProvider.getActivity().getPackageName() + ".fileprovider", new File(cameraImagePath)));
            // Write permission lets the camera app store the image at the content Uri.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return takePictureIntent;
        }

        public final Intent createVideoIntent() {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            return takeVideoIntent;
        }

        public final Intent createAudioIntent() {
            Intent takeAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            return takeAudioIntent;
        }

        // Creates a chooser intent
        public final Intent createChooserIntent(Intent... intents) {
            // The given intents appear as extra choices; callers add the main EXTRA_INTENT, and
            // the no-argument call from createGetContentIntent passes an empty array.
            Intent chooser = new Intent(Intent.ACTION_CHOOSER);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
            chooser.putExtra(Intent.EXTRA_TITLE, activityProvider.getActivity().getResources().getString(R.string.chat_webview_choose_file));
            return chooser;
        }

        public final Intent createGetContentIntent() {
            // An openable-content picker of any MIME type, used for non-media accept types and as
            // the fallback in launch.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            Intent chooser = createChooserIntent();
            chooser.putExtra(Intent.EXTRA_INTENT, i);
            return chooser;
        }

        public final Intent createMimeIntent(String mimeType) {
            // Picker limited to one MIME type, set as the main intent of the media choosers in
            // open.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(mimeType);
            return i;
        }

    }

    public class ActivityProvider {
        /**
         * Gives FileChooser the outer activity for starting intents, reading resources and
         * broadcasting.
         */
        public Activity getActivity() {
            return ChatActivity.this;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes go only to the superclass.
        if (requestCode == 4) {
            if (fileChooser != null) {
                fileChooser.onResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // if the current window can go back, go back in its history;
        // if the container holds more than one window, close the topmost one
        WebView currentWebView = getCurrentWebView();
        if (currentWebView.canGoBack()) {
            currentWebView.goBack();

        } else if (webViewsContainer.getChildCount() > 1) {
            webViewsContainer.removeView(currentWebView);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must precede initContent, which uses webViewsContainer through loadChatUrl.
        this.unbinder = ButterKnife.bind(this);

        initContent(savedInstanceState);
        setupToolbar();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, in which case initContent on recreation finds no URL and loads
        // nothing.
        outState.putString("chat:url", chatUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the view references held by the bound fields.
        if (this.unbinder != null)
            this.unbinder.unbind();
    }

}
