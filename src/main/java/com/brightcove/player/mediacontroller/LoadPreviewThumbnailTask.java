/*
 * Downloads and parses a WebVTT thumbnail track off the main thread and delivers the resulting
 * ThumbnailDocument to a callback. doInBackground opens the URI of the first format it is given,
 * parses the stream as UTF-8 WebVTT, and maps the result through a WebVTTMapper built from the
 * supplied creator. onPostExecute then hands the result to the callback on the main thread.
 */
package com.brightcove.player.mediacontroller;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.captioning.WebVTTParser;
import com.brightcove.player.model.WebVTTDocument;
import com.brightcove.player.util.Objects;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

final class LoadPreviewThumbnailTask extends AsyncTask<PreviewThumbnailFormat, Void, ThumbnailDocument> {

     private final static String TAG = LoadPreviewThumbnailTask.class.getSimpleName();
     private final Callback mCallback;
     private final WebVTTMapper webVTTMapper;

     public interface Callback {

          void onThumbnailDocumentLoaded(final ThumbnailDocument thumbnailDocument);

     }

     public LoadPreviewThumbnailTask(final ThumbnailDocumentCreator thumbnailDocumentCreator, final Callback callback) {
          Objects.requireNonNull(thumbnailDocumentCreator, "ThumbnailDocumentCreator cannot be null");
          // This Objects helper returns its argument, so the check and the assignment happen in
          // one step.
          mCallback = Objects.requireNonNull(callback, "Callback cannot be null");
          webVTTMapper = new WebVTTMapper(thumbnailDocumentCreator);
     }

     @Override
     public ThumbnailDocument doInBackground(final PreviewThumbnailFormat... previewThumbnailFormats) {
          ThumbnailDocument thumbnailDocument = ThumbnailDocument.EMPTY;
          // When no format is given, or loading below fails, the result stays
          // ThumbnailDocument.EMPTY.
          if (previewThumbnailFormats != null && previewThumbnailFormats.length > 0) {
               Uri uri = previewThumbnailFormats[0].getUri();
               HttpURLConnection urlConnection = null;
               try {
                    // The Android Uri is parsed again as a java.net.URI to get a URL; a malformed
                    // string ends in URISyntaxException, which is logged.
                    urlConnection = (HttpURLConnection) new URI(uri.toString()).toURL().openConnection();
                    WebVTTDocument webVTTDocument = WebVTTParser.parse(urlConnection.getInputStream(), "UTF-8");
                    thumbnailDocument = webVTTMapper.apply(webVTTDocument);
               } catch (IOException | URISyntaxException e) {
                    Log.w(TAG, "Error loading the PreviewThumbnail source:" + uri, e);
               } finally {
                    // Runs on both success and failure, once a connection has been opened.
                    if (urlConnection != null) {
                         urlConnection.disconnect();
                    }
               }
          }
          return thumbnailDocument;
     }

     @Override
     public void onPostExecute(final ThumbnailDocument thumbnailDocument) {
          super.onPostExecute(thumbnailDocument);
          // On failure the callback receives ThumbnailDocument.EMPTY.
          mCallback.onThumbnailDocumentLoaded(thumbnailDocument);
     }

}
