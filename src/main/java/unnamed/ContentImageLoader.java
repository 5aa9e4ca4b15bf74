package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.torravio.btg.data.model.Gigya.UserGigya;
import com.torravio.btg.data.model.Toolbox.ResponseLoginToolbox;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Image;
import com.torravio.btg.data.model.Toolbox.profile.ProfileToolbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Toolbox side of the app: the session (login token, logged-in state, the profiles of the
 * account), the favourite content ids, the images of a Content and of a network, and keeping a
 * Content out of its own related list. Callers name the same step several ways; each name is kept
 * as a one-line synonym.
 */
public class ContentImageLoader {

  /** Logo of a network, by its id, on the Toolbox API host. */
  public static final String NETWORK_LOGO_URL = "https://unity.tbxapis.com/v0/networks/%s/logo";

  /**
   * Process-wide flag, false until setLoggedIn is called; isLoaded only reads it back.
   */
  public static boolean loggedIn;

  //region Session
  public static String getAuthToken() {
    // No stored login, or a login without a token, gives an empty string, never null.
    ResponseLoginToolbox login = PreferenceStore.get(ResponseLoginToolbox.class, "TOOLBOX", null);
    return login != null && login.getToken() != null ? login.getToken() : "";
  }

  /** The token Toolbox login exchanges for its session: the Gigya access token of the user. */
  public static String getLoginRequest() {
    // Unlike getAuthToken, a missing user or missing credentials gives null here, not an empty
    // string.
    UserGigya user = ProfileManager.getUserGigya();
    return user != null && user.getCognCreds() != null ? user.getCognCreds().getAccessToken() : null;
  }

  public static void setLoggedIn(boolean isLoggedIn) { loggedIn = isLoggedIn; }

  /** True after the last Toolbox profiles request succeeded. */
  public static boolean isLoaded() { return loggedIn; }

  /** The Toolbox profiles of the account, or null before they were ever stored. */
  public static List<ProfileToolbox> getToolboxProfiles() {
    ProfileToolbox[] profiles = PreferenceStore.get(ProfileToolbox[].class, "TOOLBOX_PROFILES", null);
    // Arrays.asList is fixed-size, so the profiles are put into a new ArrayList that callers may
    // add to or remove from.
    return profiles == null ? null : new ArrayList<>(Arrays.asList(profiles));
  }

  /**
   * True only when at least one profile is stored; a null or an empty list both give false.
   */
  public static boolean isAvailable() {
    List<ProfileToolbox> profiles = getToolboxProfiles();
    return profiles != null && !profiles.isEmpty();
  }

  /**
   * Ids are compared with equals, so the match is exact and case-sensitive; a null id or no stored
   * profiles gives false.
   */
  public static boolean containsToolboxId(String toolboxId) {
    List<ProfileToolbox> profiles = getToolboxProfiles();
    if (profiles == null || toolboxId == null) return false;
    for (ProfileToolbox profile : profiles) {
      if (toolboxId.equals(profile.getId())) return true;
    }
    return false;
  }

  //endregion

  //region Favourites
  /** Whether the content id is in the profile's Toolbox favourites. */
  public static boolean isToolboxFavorite(String contentId) {
    String[] favorites = PreferenceStore.get(String[].class, "FAVORITES_TOOLBOX", null);
    return contentId != null && favorites != null && Arrays.asList(favorites).contains(contentId);
  }

  //endregion

  //region Images
  public static String firstUrl(List<Image> images) {
    if (images == null) return null;
    for (Image image : images) {
      if (image != null && image.getUrl() != null && !image.getUrl().isEmpty()) return image.getUrl();
    }
    return null;
  }

  public static void loadImage(Context context, ImageView view, List<Image> images, boolean fit) {
    AssetImageLoader.loadUrl(context, view, firstUrl(images), fit);
  }

  public static void loadImage(Context context, ImageView view, List<Image> images) { loadImage(context, view, images, false); }

  public static void loadImages(Context context, ImageView view, List<Image> images) { loadImage(context, view, images, false); }

  public static void loadContentImage(Context context, ImageView view, List<Image> images) { loadImage(context, view, images, false); }

  public static void loadContentImages(Context context, ImageView view, List<Image> images) { loadImage(context, view, images, false); }

  /**
   * A null or empty id returns without loading anything, so the view keeps whatever it showed
   * before. For example, id "abc" loads ".../v0/networks/abc/logo".
   */
  public static void loadNetworkLogo(Context context, ImageView view, String networkId) {
    if (networkId == null || networkId.isEmpty()) return;
    AssetImageLoader.loadUrl(context, view, String.format(NETWORK_LOGO_URL, networkId), false);
  }

  /**
   * Both this overload and the List one match a literal null third argument, so such a call does
   * not compile.
   */
  public static void loadImage(Context context, ImageView view, String networkId) { loadNetworkLogo(context, view, networkId); }
  //endregion

  //region Related
  public static void excludeCurrent(Content element, List<Object> items) {
    // element must be non-null, because its id is read before the removal.
    AssetImageLoader.removeById(element.getId(), items);
  }
  //endregion
}
