package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Image;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Loads the images of an Asset with Picasso, and keeps an Asset out of its own related list. The
 * content id the callers pass names the asset the image belongs to; the image is the first one of
 * the list that has a URL.
 */
public class AssetImageLoader {

  public static Picasso picasso;

  /**
   * One instance for the whole app. It is built with the application context, so no activity is
   * held. synchronized keeps two threads from building two instances.
   */
  public static synchronized Picasso picasso(Context context) {
    if (picasso == null) {
      // Through the data layer's client, so the base-address setting also points image hosts (network logos) at it.
      picasso = new Picasso.Builder(context.getApplicationContext())
          .downloader(new OkHttp3Downloader(ApiBase.obtainClient(HttpUrl.get(ContentImageLoader.NETWORK_LOGO_URL).url(), 15000)))
          .build();
    }
    return picasso;
  }

  /** Loads the URL into the view; a null or empty URL leaves the view as it is. */
  public static void loadUrl(Context context, ImageView view, String url, boolean fit) {
    // With nothing to load, any image the view already shows stays in place.
    if (context == null || view == null || url == null || url.isEmpty()) return;
    if (fit) {
      // fit() needs the view's size, so the load waits until the view is laid out.
      picasso(context).load(url).fit().centerCrop().into(view);
    } else {
      picasso(context).load(url).into(view);
    }
  }

  public static String firstUrl(List<Image> images) {
    // A null list, null images and empty URLs all give null.
    if (images == null) return null;
    for (Image image : images) {
      if (image != null && image.getUrl() != null && !image.getUrl().isEmpty()) return image.getUrl();
    }
    return null;
  }

  public static void loadImage(Context context, ImageView view, List<Image> images, String contentId, boolean fit) {
    // Only the image list picks the URL; contentId does not change which image loads.
    loadUrl(context, view, firstUrl(images), fit);
  }

  public static void loadImage(Context context, ImageView view, List<Image> images, String contentId) {
    loadImage(context, view, images, contentId, false);
  }

  public static void loadAssetImage(Context context, ImageView view, List<Image> images, String contentId) {
    loadImage(context, view, images, contentId, false);
  }

  public static void loadImages(Context context, ImageView view, List<Image> images, String contentId) {
    loadImage(context, view, images, contentId, false);
  }

  public static void loadPoster(Context context, ImageView view, List<Image> images, String contentId) {
    loadImage(context, view, images, contentId, false);
  }

  public static void load(Context context, ImageView view, List<Image> images, String contentId) {
    loadImage(context, view, images, contentId, false);
  }

  public static void loadChannelLogo(ImageView view, Asset asset, int width, int height) {
    String url = asset != null ? firstUrl(asset.getImages()) : null;
    if (url == null || url.isEmpty()) return;
    // The logo is scaled to fit inside width × height, keeping its shape. The view must not be
    // null.
    picasso(view.getContext()).load(url).resize(width, height).centerInside().into(view);
  }

  /** Takes every item with the given id (an Asset or a Content) out of the list. */
  public static void removeById(String id, List<Object> items) {
    // A null id or list leaves everything unchanged.
    if (id == null || items == null) return;
    // Removes every match, not just the first; the list must allow removal.
    items.removeIf(item -> (item instanceof Asset && id.equals(((Asset) item).getId()))
        || (item instanceof Content && id.equals(((Content) item).getId())));
  }

  public static void excludeCurrent(Asset element, List<Object> items) {
    // element must not be null.
    removeById(element.getId(), items);
  }
}
