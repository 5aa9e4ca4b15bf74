/*
 * Decides how a tapped catalogue item is opened, builds the item and device popup menus, toggles
 * favourites and reminders, and shows dialogs and snackbars through the host activity. playContent
 * and playContentAtTime first check the mobile-data preference, connectivity and a root check,
 * then send an Asset or Content to the player activity, DetailActivity or openToolboxItem.
 * openEntitlementUrl then picks a media entitlement, a partner app or a web URL, and
 * playMediaEntitlement depends on currentContent having been set by an earlier playContent call.
 * The menus read the shared fields currentItem, userDevice, menuContainer and popupAnchor, which
 * callers must set before showing them. Several hooks (openToolboxItem, the favourite add/remove
 * calls, deleteUserDevice, saveDeviceName) do nothing in this class and can be overridden. The
 * lifecycle overrides bind views, fetch the input method service, run the presenter's init and
 * start, and track isResumed.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.UserDevice;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.url.Entitlement;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;
import com.torravio.btg.presentation.ui.base.BaseActivityWithPresenter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * V and P tie the fragment to its presenter through BaseFragment; presenter.init runs in
 * onActivityCreated and presenter.start in onStart, and both are skipped when no presenter is set.
 */
public abstract class PlayerBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends
    BaseFragment<V, P> {

  /**
   * Set true in onResume and false in onPause, so it is true only while the fragment is in the
   * resumed state.
   */
  public boolean isResumed = false;

  /**
   * Keeps the Unbinder so onDestroyView can release the bindings; if bindViews never runs,
   * unbinder stays null and onDestroyView skips unbinding.
   */
  @Override public void bindViews(View rootView) {
    unbinder = ButterKnife.bind(this, rootView);
  }

  /**
   * Replaced by each dialog helper (confirm, two-button, error and message), so it only ever
   * refers to the builder of the most recently requested dialog.
   */
  public android.app.AlertDialog.Builder mBuilder;
  public Snackbar mySnackbar;
  public Unbinder unbinder;
  /**
   * Obtained in onCreate; toggleKeyboard uses it without a null check, so toggleKeyboard must not
   * run before onCreate.
   */
  public InputMethodManager inputMethodManager;

  /**
   * When this is an ImageView, toggleNotification swaps its image between the white and blue
   * notification drawables to match the reminder state; any other view type, or null, is left
   * untouched.
   */
  public View notificationIcon;
  /**
   * The Asset or Content that showHomeAssetMenu and its menu actions work on; any other type makes
   * those branches do nothing.
   */
  public Object currentItem;
  public Content currentContent;
  /**
   * Its tag picks the mode in showHomeAssetMenu: a null tag toggles the favourite at once, and any
   * tag shows the popup anchored to this view. It is dereferenced without a null check.
   */
  public View menuContainer;
  /**
   * Optional; both menu methods hide it before showing a popup and check it for null first.
   */
  public ProgressBar progressBar;
  /**
   * Anchor for the device menu; showDeviceMenu makes it visible and uses it without a null check,
   * so it must be set first.
   */
  public View popupAnchor;
  /**
   * Held as Object; the device menu retitles and acts on its items only when this is a UserDevice.
   */
  public Object userDevice;
  /**
   * Records the state the last favourite toggle moved to: true after an add and false after a
   * remove, set before the add or remove hook is called.
   */
  public boolean isFavorite;

  /**
   * Asks the host for its navigator, checking the two base activity types in turn; any other host,
   * or no host, returns null, so callers must handle null.
   */
  public ActivityPresenter getBasePresenter() {
    if (getActivity() instanceof BaseActivity) {
      return ((BaseActivity) getActivity()).getNavigator();
    }
    if (getActivity() instanceof BaseActivityWithPresenter) {
      return ((BaseActivityWithPresenter) getActivity()).getNavigator();
    }
    return null;
  }

  /**
   * Checks playback in three steps. If mobile data has not been allowed and the device is on a
   * mobile network, a dialog asks first, and its accept button stores the permission and then runs
   * the same routing as the direct path. Otherwise a missing connection or a rooted device shows
   * an error, and only after that is the item routed. Objects that are neither Asset nor Content
   * get no action.
   */
  public void playContent(final Object object) {
    // The content is recorded before opening, so a later media entitlement can be attached to it
    // in playMediaEntitlement; an Asset leaves none.
    currentContent = object instanceof Content ? (Content) object : null;
    // The preference defaults to false, so the dialog appears on a mobile network until the user
    // accepts once; the accept handler writes true, so later calls skip the dialog.
    if (!PreferenceStore.get(boolean.class,"DATA_MOBILE",false) && DeviceUtils.isMobileNetwork(getActivity())) {
      // The listeners capture object, so the routing after acceptance uses the item passed in this
      // call.
      final Dialog dialog = new Dialog(getActivity());
      dialog.setContentView(R.layout.item_dialog_custom);
      TextView tv = (TextView) dialog.findViewById(R.id.dialog_text);
      tv.setText(R.string.error_changeDisableMobileNetwork);
      Button acceptButton = (Button) dialog.findViewById(R.id.dialog_button_accept);
      acceptButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Stored before the checks, so the permission stays set even if the network or root
          // check then fails.
          PreferenceStore.put("DATA_MOBILE",true,true);
          // The connectivity and root checks are repeated here because on this path they come
          // after the dialog, mirroring the else-if chain used when no dialog is needed.
          if (!DeviceUtils.isNetworkConnected(getActivity())) {
            showErrorDialog(R.string.error_network);
          } else if (RootDetector.isRooted()) {
            showErrorDialog(R.string.error_root_device);
          } else {
            // Timeline Asset
            if (object instanceof Asset) {
              // The branches below are tried in order and the first match wins, so their order
              // decides the outcome. For example, a Match whose live window spans now and whose
              // channel list is not empty opens the player before the children check is reached.
              // getType is compared directly in the later branches, so it must be non-null.
              Asset assetTimeLine = (Asset) object;
              if (assetTimeLine.getMetadata() != null && assetTimeLine.getMetadata()
                  .getLiveStartTime() != null && assetTimeLine.getMetadata()
                  .getLiveEndTime() != null && DateUtils.isInRange(
                  assetTimeLine.getMetadata().getLiveStartTime(), assetTimeLine.getMetadata()
                      .getLiveEndTime()) && assetTimeLine.getChannels() != null
                  && assetTimeLine.getChannels().size() > 0) {
                // REORDER_TO_FRONT brings an existing player activity forward instead of stacking
                // a second one; the Asset travels as the BUNDLE_ASSET extra.
                Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
                startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIntent(startIntent);
              }
              //Toolbox Asset
              else if (assetTimeLine.getType().equalsIgnoreCase("Placeholder")
                  && assetTimeLine.getMetadata() != null
                  && assetTimeLine.getMetadata().getToolboxId() != null
                  && assetTimeLine.getMetadata().getLiveStartTime() != null
                  && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isInRange(
                  assetTimeLine.getMetadata().getLiveStartTime(), assetTimeLine.getMetadata()
                      .getLiveEndTime())) {
                // A Placeholder that is live now and has a Toolbox id is passed by that id to
                // openToolboxItem.
                openToolboxItem(assetTimeLine.getMetadata().getToolboxId());
              }
              else if ((assetTimeLine.getType().equalsIgnoreCase("Match") || assetTimeLine.getType()
                  .equalsIgnoreCase("Placeholder") || assetTimeLine.getType()
                  .equalsIgnoreCase("Episode") || assetTimeLine.getType()
                  .equalsIgnoreCase("Program")) && assetTimeLine.getMetadata() != null
                  && assetTimeLine.getMetadata().getLiveStartTime() != null
                  && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isFuture(
                  assetTimeLine.getMetadata().getLiveStartTime())) {
                // Reached for the four listed types when both live times exist and the start is
                // still in the future, so an upcoming event opens its detail page instead of the
                // player.
                openDetail(assetTimeLine);
              }
              //Multiple Live Channels
              else if (assetTimeLine.getType().equalsIgnoreCase("Match")
                  && assetTimeLine.getChildren() != null && assetTimeLine.getChildren().size() > 0) {
                // Reached only when the live-window and future checks above failed, for example a
                // Match with children but no start time.
                Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
                startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIntent(startIntent);
              }
              else if ((assetTimeLine.getType().equalsIgnoreCase("Match") || assetTimeLine.getType()
                  .equalsIgnoreCase("Placeholder") || assetTimeLine.getType()
                  .equalsIgnoreCase("Episode") || assetTimeLine.getType()
                  .equalsIgnoreCase("Program")) && assetTimeLine.getMetadata() != null
                  && assetTimeLine.getMetadata().getLiveStartTime() != null && DateUtils.isPastDate(
                  assetTimeLine.getMetadata().getLiveStartTime())) {
                // For a past start, a non-empty rendition list means there is something to play;
                // without one the detail page is shown instead.
                if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
                  Intent startIntent =
                      new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
                  startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
                  startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                  startActivityIntent(startIntent);
                } else {
                  openDetail(assetTimeLine);
                }
              } else if (assetTimeLine.getMetadata() != null
                  && assetTimeLine.getMetadata().getLiveStartTime() != null
                  && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isFuture(
                  assetTimeLine.getMetadata().getLiveStartTime())) {
                // Catches future items whose type is none of the four listed, because those types
                // were already sent to openDetail above; the user only gets a message with the
                // start time.
                Date date =
                    DateUtils.parse(assetTimeLine.getMetadata().getLiveStartTime());
                // The pattern puts literal quoted text around the day, the month and a 12-hour
                // time, giving for example "05 / Mar a las 08:30 PM". No locale is passed, so the
                // month name and the AM/PM marker follow the device default.
                SimpleDateFormat ft = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
                showMessageDialog(getString(R.string.error_program_next,ft.format(date)));
              }
              else if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
                Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
                startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIntent(startIntent);
              } else if (assetTimeLine.getType().equalsIgnoreCase("Placeholder")
                  && assetTimeLine.getMetadata() != null
                  && assetTimeLine.getMetadata().getToolboxId() != null) {
                // A Placeholder outside its live window still opens by its Toolbox id.
                openToolboxItem(assetTimeLine.getMetadata().getToolboxId());
              }
              else if (assetTimeLine.getType().equalsIgnoreCase("Series")
                  || assetTimeLine.getType().equalsIgnoreCase("Serie")
                  || assetTimeLine.getType().equalsIgnoreCase("Season")) {
                // These three types open the detail page at this point.
                openDetail(assetTimeLine);
              } else {
                // Reached when no branch matched, for example a Program with no metadata and no
                // renditions.
                showErrorDialog(R.string.error_player_invalid_file);
              }
            }
            // Toolbox Content
            if (object instanceof Content) {
              Content programTimeLine = (Content) object;
              // A null live flag counts as not live, so the Content falls to the series check
              // below.
              if (programTimeLine.getLive() != null && programTimeLine.getLive()) {
                if (programTimeLine.getFlights() != null && programTimeLine.getFlights().size() > 0) {
                  // Only the first flight of the first flight group is examined. A window spanning
                  // now opens the Toolbox item, a complete window at any other time opens the
                  // detail page, and a window missing a bound opens the Toolbox item.
                  if (DateUtils.isInRange(programTimeLine.getFlights()
                      .get(0).getFlights().get(0).getStart(),programTimeLine.getFlights()
                      .get(0).getFlights().get(0).getEnd())) {
                    openToolboxItem(programTimeLine.getId());
                  } else if (programTimeLine.getFlights()
                      .get(0).getFlights().get(0).getStart() != null
                      && programTimeLine.getFlights()
                      .get(0).getFlights().get(0).getEnd() != null) {
                    openDetail(programTimeLine);
                  } else {
                    openToolboxItem(programTimeLine.getId());
                  }
                } else {
                  // A live Content with no flight groups has no window to check and is reported as
                  // an invalid file.
                  showErrorDialog(R.string.error_player_invalid_file);
                }
              } else {
                // Non-live Content: series types go to the detail page and everything else goes by
                // id to openToolboxItem. getContentType is compared directly, so it must be
                // non-null here.
                if (programTimeLine.getContentType().equalsIgnoreCase("Serie")
                    || programTimeLine.getContentType().equalsIgnoreCase("Series")) {
                  openDetail(programTimeLine);
                } else {
                  openToolboxItem(programTimeLine.getId());
                }
              }
            }
          }
          // Dismissed after routing in every case, including when an error dialog was just shown.
          dialog.dismiss();
        }
      });
      Button cancelButton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
      // Cancel only closes the dialog; the preference is not changed, so the next call asks again.
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    } else if (!DeviceUtils.isNetworkConnected(getActivity())) {
      showErrorDialog(R.string.error_network);
    } else if (RootDetector.isRooted()) {
      showErrorDialog(R.string.error_root_device);
    } else {
      // Timeline Asset
      if (object instanceof Asset) {
        Asset assetTimeLine = (Asset) object;
        if (assetTimeLine.getMetadata() != null && assetTimeLine.getMetadata()
            .getLiveStartTime() != null && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isInRange(
            assetTimeLine.getMetadata().getLiveStartTime(), assetTimeLine.getMetadata()
                .getLiveEndTime()) && assetTimeLine.getChannels() != null
            && assetTimeLine.getChannels().size() > 0) {
          Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
          startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
          startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivityIntent(startIntent);
        }
        //Toolbox Asset
        else if (assetTimeLine.getType().equalsIgnoreCase("Placeholder")
            && assetTimeLine.getMetadata() != null && assetTimeLine.getMetadata()
            .getToolboxId() != null && assetTimeLine.getMetadata().getLiveStartTime() != null
            && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isInRange(
            assetTimeLine.getMetadata().getLiveStartTime(), assetTimeLine.getMetadata()
                .getLiveEndTime())) {
          openToolboxItem(assetTimeLine.getMetadata().getToolboxId());
        }
        else if ((assetTimeLine.getType().equalsIgnoreCase("Match") || assetTimeLine.getType()
            .equalsIgnoreCase("Placeholder") || assetTimeLine.getType()
            .equalsIgnoreCase("Episode") || assetTimeLine.getType()
            .equalsIgnoreCase("Program")) && assetTimeLine.getMetadata() != null
            && assetTimeLine.getMetadata().getLiveStartTime() != null
            && assetTimeLine.getMetadata().getLiveEndTime() != null && DateUtils.isFuture(
            assetTimeLine.getMetadata().getLiveStartTime())) {
          openDetail(assetTimeLine);
        }
        //Multiple Live Channels
        else if (assetTimeLine.getType().equalsIgnoreCase("Match")
            && assetTimeLine.getChildren() != null && assetTimeLine.getChildren().size() > 0) {
          Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
          startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
          startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivityIntent(startIntent);
        }
        else if ((assetTimeLine.getType().equalsIgnoreCase("Match") || assetTimeLine.getType()
            .equalsIgnoreCase("Placeholder") || assetTimeLine.getType()
            .equalsIgnoreCase("Episode") || assetTimeLine.getType().equalsIgnoreCase("Program"))
            && assetTimeLine.getMetadata() != null && assetTimeLine.getMetadata()
            .getLiveStartTime() != null && DateUtils.isPastDate(
            assetTimeLine.getMetadata().getLiveStartTime())) {
          if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
            Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
            startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityIntent(startIntent);
          } else {
            openDetail(assetTimeLine);
          }
        } else if (assetTimeLine.getMetadata() != null && assetTimeLine.getMetadata()
            .getLiveStartTime() != null && assetTimeLine.getMetadata().getLiveEndTime() != null
            && DateUtils.isFuture(assetTimeLine.getMetadata().getLiveStartTime())) {
          Date date = DateUtils.parse(assetTimeLine.getMetadata().getLiveStartTime());
          SimpleDateFormat ft = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
          showMessageDialog(getString(R.string.error_program_next,ft.format(date)));
        }
        else if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
          Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
          startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
          startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivityIntent(startIntent);
        } else if (assetTimeLine.getType().equalsIgnoreCase("Placeholder")
            && assetTimeLine.getMetadata() != null
            && assetTimeLine.getMetadata().getToolboxId() != null) {
          openToolboxItem(assetTimeLine.getMetadata().getToolboxId());
        }
        else if (assetTimeLine.getType().equalsIgnoreCase("Series")
            || assetTimeLine.getType().equalsIgnoreCase("Serie") || assetTimeLine.getType()
            .equalsIgnoreCase("Season")) {
          openDetail(assetTimeLine);
        } else {
          showErrorDialog(R.string.error_player_invalid_file);
        }
      }
      // Toolbox Content
      if (object instanceof Content) {
        Content programTimeLine = (Content) object;
        if (programTimeLine.getLive() != null && programTimeLine.getLive()) {
          if (programTimeLine.getFlights() != null && programTimeLine.getFlights().size() > 0) {
            if (DateUtils.isInRange(programTimeLine.getFlights()
                .get(0).getFlights().get(0).getStart(),programTimeLine.getFlights()
                .get(0).getFlights().get(0).getEnd())) {
              openToolboxItem(programTimeLine.getId());
            } else if (programTimeLine.getFlights()
                .get(0).getFlights().get(0).getStart() != null
                && programTimeLine.getFlights()
                .get(0).getFlights().get(0).getEnd() != null) {
              openDetail(programTimeLine);
            } else {
              openToolboxItem(programTimeLine.getId());
            }
          } else {
            showErrorDialog(R.string.error_player_invalid_file);
          }
        } else {
          if (programTimeLine.getContentType().equalsIgnoreCase("Serie")
              || programTimeLine.getContentType().equalsIgnoreCase("Series")) {
            openDetail(programTimeLine);
          } else {
            openToolboxItem(programTimeLine.getId());
          }
        }
      }
    }
  }

  /**
   * Uses the same mobile-data, network and root checks as playContent, but handles only an Asset,
   * and only when it has renditions; the start position is added as BUNDLE_TIME. A Content
   * argument gets no action, and currentContent is not updated here.
   */
  public void playContentAtTime(final double time,final Object object) {
    if (!PreferenceStore.get(boolean.class,"DATA_MOBILE",false) && DeviceUtils.isMobileNetwork(getActivity())) {
      final Dialog dialog = new Dialog(getActivity());
      dialog.setContentView(R.layout.item_dialog_custom);
      TextView tv = (TextView) dialog.findViewById(R.id.dialog_text);
      tv.setText(R.string.error_changeDisableMobileNetwork);
      Button acceptButton = (Button) dialog.findViewById(R.id.dialog_button_accept);
      acceptButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          PreferenceStore.put("DATA_MOBILE",true,true);
          if (!DeviceUtils.isNetworkConnected(getActivity())) {
            showErrorDialog(R.string.error_network);
          } else if (RootDetector.isRooted()) {
            showErrorDialog(R.string.error_root_device);
          } else {
            // Timeline Asset
            if (object instanceof Asset) {
              Asset assetTimeLine = (Asset) object;
              if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
                Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
                // time is put as a double extra, so the receiver has to read it back as a double.
                startIntent.putExtra("BUNDLE_TIME",time);
                startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityIntent(startIntent);
              } else {
                showErrorDialog(R.string.error_player_invalid_file);
              }
            }
          }
          dialog.dismiss();
        }
      });
      Button cancelButton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
      cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          dialog.dismiss();
        }
      });
      dialog.show();
    } else if (!DeviceUtils.isNetworkConnected(getActivity())) {
      showErrorDialog(R.string.error_network);
    } else if (RootDetector.isRooted()) {
      showErrorDialog(R.string.error_root_device);
    } else {
      // Timeline Asset
      if (object instanceof Asset) {
        Asset assetTimeLine = (Asset) object;
        if (assetTimeLine.getRenditions() != null && assetTimeLine.getRenditions().size() > 0) {
          Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
          startIntent.putExtra("BUNDLE_TIME",time);
          startIntent.putExtra("BUNDLE_ASSET",assetTimeLine);
          startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          startActivityIntent(startIntent);
        } else {
          showErrorDialog(R.string.error_player_invalid_file);
        }
      }
    }
  }

  /**
   * Walks the entitlements in order and stops at the first action taken. A DRM media entitlement
   * for a configured network either plays in the app or launches that network's app. Otherwise a
   * URL is collected from the network's fallback url or a redirect entitlement and opened after
   * the loop. A missing response, an empty entitlement list, or no collected URL shows the
   * invalid-file error.
   */
  public void openEntitlementUrl(ResponseUrlToolbox response) {
    if (response != null && response.getEntitlements() != null
        && response.getEntitlements().size() > 0) {
      // The network name comes from the response content; without it the media branch is skipped
      // and only redirect entitlements count.
      final String network =
          (response.getContent() != null) ? response.getContent().getNetwork() : null;
      String url = null;
      for (Entitlement entitlement : response.getEntitlements()) {
        try {
          // Needs a media type, the DRM flag set and a DRM type list; each entitlement's type is
          // compared directly, so it must be non-null.
          if (network != null && entitlement.getType()
              .equalsIgnoreCase("media")
              && entitlement.getHasDRM() && entitlement.getDrmTypes() != null) {
            // One matching DRM type in the list is enough; the loop keeps scanning, but the flag
            // only ever turns on.
            boolean isWidevine = false;
            for (String type : entitlement.getDrmTypes()) {
              if (type.equalsIgnoreCase("widevine"))
                isWidevine = true;
            }
            // The playback module must be enabled in the app config; its module config supplies
            // toolbox_list, whose entries are read for name, enabled, package and url.
            if (isWidevine && AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.TOOLBOX_PLAYBACK)) {
              JSONArray toolboxList =
                  AppConfigHelper.getModuleConfig(AppConfigHelper.AppModule.TOOLBOX_PLAYBACK)
                      .optJSONArray("toolbox_list");
              JSONObject currentNetwork = null;
              if (toolboxList != null) {
                // Takes the first entry whose lower-cased name contains the lower-cased network,
                // so matching is by substring: network "abc" matches an entry named "ABC Sports".
                // Locale.ROOT keeps the case folding the same on every device locale, and entries
                // that fail to parse are skipped.
                for (int i = 0; i < toolboxList.length(); i++)
                  try {
                    JSONObject iterableNetwork = toolboxList.getJSONObject(i);
                    if (iterableNetwork.optString("name", "")
                        .toLowerCase(Locale.ROOT)
                        .contains(network.toLowerCase(Locale.ROOT))) {
                      currentNetwork = iterableNetwork;
                      break;
                    }
                  } catch (JSONException e) {
                  }
              }
              if (currentNetwork != null) {
                // enabled equal to 1 plays the entitlement in the app and returns at once. A
                // missing field reads as 0 through optInt and takes the app-or-URL route.
                if (currentNetwork.optInt("enabled") == 1) {
                  playMediaEntitlement(entitlement);
                  return;
                } else {
                  // optString gives an empty string for a missing key, and the isEmpty check below
                  // treats that as no fallback URL.
                  String app = currentNetwork.optString("package");
                  String altUrl = currentNetwork.optString("url");
                  // Both an installed package and a launch intent are needed before the partner
                  // app is started in a new task.
                  boolean isAppInstalled =
                      PackageUtils.isPackageInstalled(app,appContext.getPackageManager());
                  Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(app);
                  if (isAppInstalled && intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityIntent(intent);
                    return;
                  } else if (!altUrl.isEmpty() && url == null) {
                    url = altUrl;
                  }
                }
              }
            }
          }
          // Checked for every entitlement that did not return above, so the last redirect in the
          // list decides the URL.
          if (entitlement.getType()
              .equalsIgnoreCase("redirect")) {
            url = entitlement.getUrl();
          }
        } catch (ActivityNotFoundException e) {
          // An ActivityNotFoundException thrown inside the loop shows this toast, and the loop
          // moves on to the next entitlement.
          Toast.makeText(requireActivityContext(),
              "No se puede abrir la página web, asegurate de tener un explorador web instalado.",
              Toast.LENGTH_LONG).show();
        }
      }
      // A collected URL is opened with ACTION_VIEW in a new task.
      if (url != null) {
        try {
          Intent webIntent = new Intent(Intent.ACTION_VIEW);
          webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          webIntent.setData(Uri.parse(url));
          // URLs containing this host fragment go through a main selector intent for the browser
          // category, so a browser app handles them; the data URI is set again because the
          // selector intent is a new object.
          if (url.contains("foxsyndicationlatam")) {
            webIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_BROWSER);
            webIntent.setData(Uri.parse(url));
            startActivityIntent(webIntent);
          } else {
            startActivityIntent(webIntent);
          }
        } catch (ActivityNotFoundException e) {
          Toast.makeText(requireActivityContext(),
              "No se puede abrir la página web, asegurate de tener un explorador web instalado.",
              Toast.LENGTH_LONG).show();
        }
      } else {
        // Entitlements existed but none produced an action or a URL, for example only media
        // entries without DRM and no redirect.
        showErrorDialog(R.string.error_player_invalid_file);
      }
    } else {
      showErrorDialog(R.string.error_player_invalid_file);
    }
  }

  /**
   * playContent sends live and non-series items here by id; this class does nothing with them
   * unless a subclass overrides it.
   */
  public void openToolboxItem(String toolboxId) {

  }

  /**
   * The item is cast to Serializable, so passing any object that does not implement it throws
   * ClassCastException before the activity starts.
   */
  public void openDetail(Object item) {
    Intent intent = new Intent(getActivity(),DetailActivity.class);
    intent.putExtra("EXTRA_ELEMENT",(Serializable) item);

    startActivityIntent(intent);
  }

  /**
   * Adds the playback position as a double extra next to the item, with the same Serializable cast
   * as openDetail.
   */
  public void openDetailAtTime(Object item, double time) {
    Intent intent = new Intent(getActivity(),DetailActivity.class);
    intent.putExtra("EXTRA_ELEMENT",(Serializable) item);
    intent.putExtra("EXTRA_ELEMENT_TIME_XDR",time);
    startActivityIntent(intent);
  }

  /**
   * The popup takes the items at positions 0 and 1 of menu_device; they are retitled and made
   * visible only for a UserDevice, so for other values they keep the visibility set in the menu
   * resource.
   */
  public void showDeviceMenu() {
    popupAnchor.setVisibility(View.VISIBLE);
    if (progressBar != null) {
      // On the manufacturer named here the bar is made fully transparent, so it keeps its place in
      // the layout; on other devices it is set to GONE.
      if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
        progressBar.setAlpha(0.0f);
      } else {
        progressBar.setVisibility(View.GONE);
      }
    }

    PopupMenu popupMenu = new PopupMenu(getContext(),popupAnchor);
    popupMenu.inflate(R.menu.menu_device);

    MenuItem updateItem = popupMenu.getMenu().getItem(0);
    MenuItem deleteItem = popupMenu.getMenu().getItem(1);

    if (userDevice instanceof UserDevice) {

      updateItem.setTitle(R.string.menu_user_device_update);
      updateItem.setVisible(true);

      deleteItem.setTitle(R.string.menu_user_device_delete);
      deleteItem.setVisible(true);
    }

    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem item) {
        // userDevice is read again at click time, not captured when the menu was built, so each
        // action checks its type again.
        switch (item.getItemId()) {
          case R.id.action_delete:
            if (userDevice instanceof UserDevice) {
              deleteUserDevice(((UserDevice) userDevice).getId());
            }
            break;
          case R.id.action_update:
            if (userDevice instanceof UserDevice) {
              showUpdateDeviceDialog(((UserDevice) userDevice).getId());
            }
            break;
          default:
            //nothing
            break;
        }

        // Returning false leaves the click unconsumed under the PopupMenu listener contract; the
        // chosen action has already run.
        return false;
      }
    });

    popupMenu.show();
  }

  /**
   * Does nothing in this class; the delete menu action passes the device id here.
   */
  public void deleteUserDevice(String deviceId) {

  }

  /**
   * Has two modes, chosen by menuContainer's tag. With no tag it skips the menu and toggles the
   * favourite of currentItem, using the same logic as toggleFavorite. With a tag it builds a
   * favourite, reminder and share popup whose items depend on type and live times; when all three
   * end up hidden, it shows a live-now or expired message instead of the popup.
   */
  public void showHomeAssetMenu() {
    if (menuContainer.getTag() == null) {
      if (currentItem instanceof Asset) {
        final Asset asset = (Asset) currentItem;
        // Placeholders with a Toolbox id use the Toolbox favourite store keyed by that id; every
        // other asset uses the profile favourites keyed by asset id.
        if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null
            && asset.getMetadata().getToolboxId() != null) {
          if (ContentImageLoader.isToolboxFavorite(asset.getMetadata().getToolboxId())) {
            isFavorite = false;
            removeToolboxFavorite(asset.getMetadata().getToolboxId());
          } else {
            isFavorite = true;
            addToolboxFavorite(asset.getMetadata().getToolboxId());
          }
        } else {
          if (ProfileManager.isFavourite(asset.getId())) {
            isFavorite = false;
            removeFavorite(asset.getId());
          } else {
            isFavorite = true;
            addFavorite(asset.getId());
          }
        }
      }
      if (currentItem instanceof Content) {
        final Content program = (Content) currentItem;
        if (ContentImageLoader.isToolboxFavorite(program.getId())) {
          isFavorite = false;
          removeToolboxFavorite(program.getId());
        } else {
          isFavorite = true;
          addToolboxFavorite(program.getId());
        }
      }
      return;
    }
    // Tagged path: the container itself becomes the popup anchor.
    menuContainer.setVisibility(View.VISIBLE);
    if (progressBar != null) {
      if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
        progressBar.setAlpha(0.0f);
      } else {
        progressBar.setVisibility(View.GONE);
      }
    }
    PopupMenu popupMenu = new PopupMenu(getContext(),menuContainer);
    popupMenu.inflate(R.menu.menu_home_asset);

    // Items are taken by position 0, 1 and 2, so menu_home_asset must keep the order favourite,
    // reminder, share.
    MenuItem favoriteItem = popupMenu.getMenu().getItem(0);
    MenuItem reminderItem = popupMenu.getMenu().getItem(1);
    MenuItem shareItem = popupMenu.getMenu().getItem(2);
    if (currentItem instanceof Asset) {
      Asset asset = (Asset) currentItem;

      if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null
          && asset.getMetadata().getToolboxId() != null) {
        // Titles switch between the add and delete wording based on the current stored state.
        favoriteItem.setTitle(ContentImageLoader.isToolboxFavorite(asset.getMetadata().getToolboxId()) ? R.string.menu_fav_delete : R.string.menu_fav);
        reminderItem.setTitle(ReminderNotifier.hasElement(asset.getMetadata().getToolboxId()) ? R.string.menu_not_delete : R.string.menu_not);
      } else {
        favoriteItem.setTitle(ProfileManager.isFavourite(asset.getId()) ? R.string.menu_fav_delete : R.string.menu_fav);
        reminderItem.setTitle(ReminderNotifier.hasElement(asset.getId()) ? R.string.menu_not_delete : R.string.menu_not);
      }

      // Visibility is changed only when metadata exists; without it the three items keep the
      // resource defaults and only their titles change.
      if (asset.getMetadata() != null) {
        //Boton de Favoritos
        if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null
            && asset.getMetadata().getToolboxId() != null) {
          favoriteItem.setVisible(true);
        } else {
          // For a non-placeholder asset, a start time that is not in the future hides the
          // favourite item, for example one that started yesterday and has no end time.
          if (asset.getMetadata().getLiveStartTime() == null) {
            favoriteItem.setVisible(true);
          } else {
            if (asset.getMetadata().getLiveStartTime() != null && DateUtils.isFuture(
                asset.getMetadata().getLiveStartTime())) {
              favoriteItem.setVisible(true);
            } else {
              favoriteItem.setVisible(false);
            }
          }
        }

        // Any asset with both live times loses the favourite item whatever the checks above
        // decided, Placeholders with a Toolbox id included.
        if (asset.getMetadata().getLiveStartTime() != null
            && asset.getMetadata().getLiveEndTime() != null) {
          favoriteItem.setVisible(false);
        }
        //Boton de Notificaciones
        if (asset.getMetadata().getLiveStartTime() != null
            && asset.getMetadata().getLiveEndTime() != null && DateUtils.isFuture(
            asset.getMetadata().getLiveStartTime())) {
          // The reminder is offered only for a complete live window that has not started yet.
          reminderItem.setVisible(true);
        } else {
          reminderItem.setVisible(false);
        }
        //Boton de Compartir
        shareItem.setVisible(asset.isShareable());
      }
    }
    if (currentItem instanceof Content) {
      final Content program = (Content) currentItem;
      // Content titles use the same add/delete switch, keyed by content id.
      favoriteItem.setTitle(!ContentImageLoader.isToolboxFavorite(program.getId()) ? R.string.menu_fav : R.string.menu_fav_delete);
      reminderItem.setTitle(!ReminderNotifier.hasElement(program.getId()) ? R.string.menu_not : R.string.menu_not_delete);
      // Live Content never shows the favourite item, and its reminder shows only when a first
      // flight window exists and is not current, whether past or future. Non-live Content offers
      // favourites but never reminders, and Content is never shareable.
      if (program.getLive() != null && program.getLive()) {
        //Boton Favoritos
        favoriteItem.setVisible(false);
        //Boton de Notificaciones
        if (program.getFlights() == null || program.getFlights().isEmpty()
            || DateUtils.isInRange(program.getFlights().get(0).getFlights().get(0).getStart(),
            program.getFlights().get(0).getFlights().get(0).getEnd())) {
          reminderItem.setVisible(false);
        } else {
          reminderItem.setVisible(true);
        }
      } else {
        //Boton de Favoritos
        favoriteItem.setVisible(true);
        //Boton de Notificaciones
        reminderItem.setVisible(false);
      }
      //Boton de Compartir
      shareItem.setVisible(false);
    }
    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      // Each action works on currentItem as read at click time; only the favourite action hides
      // the loading indicator first.
      @Override public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
          case R.id.action_share:
            shareContent(currentItem);
            break;
          case R.id.action_notification:
            toggleNotification(currentItem);
            break;
          case R.id.action_fav:
            hideLoading();
            toggleFavorite(currentItem);
            break;
          default:
            break;
        }
        return false;
      }
    });

    // When all three items are hidden the popup is not shown. A message says whether the event is
    // live now or has expired, and any exception from missing metadata or flights also gives the
    // expired message.
    if (!favoriteItem.isVisible() && !reminderItem.isVisible() && !shareItem.isVisible()) {
      if (currentItem instanceof Asset) {
        Asset asset = (Asset) currentItem;
        try {
          if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(),asset.getMetadata()
              .getLiveEndTime())) {
            showErrorDialog(R.string.error_live_event_now);
          } else {
            showErrorDialog(R.string.error_live_event_expire);
          }
        } catch (Exception e) {
          showErrorDialog(R.string.error_live_event_expire);
        }
      }
      if (currentItem instanceof Content) {
        Content program = (Content) currentItem;
        try {
          if (DateUtils.isInRange(program.getFlights().get(0).getFlights().get(0).getStart(),
              program.getFlights().get(0).getFlights().get(0).getEnd())) {
            showErrorDialog(R.string.error_live_event_now);
          } else {
            showErrorDialog(R.string.error_live_event_expire);
          }
        } catch (Exception e) {
          showErrorDialog(R.string.error_live_event_expire);
        }
      }
    } else {
      popupMenu.show();
    }
  }

  /**
   * presenter.init runs once the host activity exists and is skipped when there is no presenter.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    if (this.presenter != null) {
      presenter.init();
    }
  }

  /**
   * Does nothing in this class; the favourite toggles call it after setting isFavorite to true.
   */
  public void addFavorite(String assetID) {

  }

  /**
   * Does nothing in this class; the favourite toggles call it after setting isFavorite to false.
   */
  public void removeFavorite(String assetID) {

  }

  /**
   * Does nothing in this class; called with a Toolbox or Content id after isFavorite is set to
   * true.
   */
  public void addToolboxFavorite(String assetID) {

  }

  /**
   * Does nothing in this class; called with a Toolbox or Content id after isFavorite is set to
   * false.
   */
  public void removeToolboxFavorite(String assetID) {

  }

  public void playMediaEntitlement(Entitlement entitlement) {
    // currentContent is set by playContent for a Content; an Asset has none to play it in.
    if (currentContent == null) {
      showErrorDialog(R.string.error_player_invalid_file);
      return;
    }
    // The entitlement is attached to the stored content before that content is placed in the
    // intent, so it goes to the player inside BUNDLE_ASSET.
    currentContent.setMediaEntitlement(entitlement);
    Intent startIntent = new Intent(getActivity(),DetailBrightcovePlayerActivity.class);
    startIntent.putExtra("BUNDLE_ASSET",currentContent);
    startIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    startActivityIntent(startIntent);
  }

  /**
   * Forwards to whichever of the two base activity types hosts the fragment; any other host
   * ignores the call.
   */
  public void setBackgroundColorAlpha(int alpha) {

    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).setBackgroundColorAlpha(alpha);
    } else if (getActivity() instanceof BaseActivityWithPresenter) {
      ((BaseActivityWithPresenter) getActivity()).setBackgroundColorAlpha(alpha);
    }
  }

  /**
   * Sets the host activity's title text to the message; any other host ignores the call.
   */
  public void showMessage(String message) {

    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).setTitleText(message);
    } else if (getActivity() instanceof BaseActivityWithPresenter) {
      ((BaseActivityWithPresenter) getActivity()).setTitleText(message);
    }
  }

  // ************************************************************************************* DIALOG

  public void showConfirmDialog(String message,
      int positiveTextButton,DialogInterface.OnClickListener positiveListemer) {
    // Skipped when there is no host. setCancelable(false) stops back presses and outside touches
    // from closing it, so the positive button is the only way out.
    if (getActivity() != null) {
      mBuilder = new android.app.AlertDialog.Builder(getActivity());
      mBuilder.setCancelable(false);
      mBuilder.setMessage(message);
      mBuilder.setPositiveButton(positiveTextButton,positiveListemer);
      mBuilder.create();
      mBuilder.show();
    }
  }

  public void showTwoButtonDialog(String message,int positiveTextButton,
      DialogInterface.OnClickListener positiveListemer,int negativeTextButton,
      DialogInterface.OnClickListener negativeListemer) {
    // Same as showConfirmDialog plus a negative button and a fixed title. The title is set after
    // create(), but Builder.show() builds a new dialog, so the title still appears.
    if (getActivity() != null) {
      mBuilder = new android.app.AlertDialog.Builder(getActivity());
      mBuilder.setCancelable(false);
      mBuilder.setMessage(message);
      mBuilder.setPositiveButton(positiveTextButton,positiveListemer);
      mBuilder.setNegativeButton(negativeTextButton,negativeListemer);
      mBuilder.create();
      mBuilder.setTitle(R.string.dialog_recover_password_v2_title);
      mBuilder.show();
    }
  }

  /**
   * Only Assets are shared: the text is the fixed base URL with the asset id appended, and the
   * display name is used as the subject and the chooser title. Any other item shows an error
   * snackbar.
   */
  public void shareContent(Object item) {
    if (item instanceof Asset) {
      Asset itemAsset = (Asset) item;
      Intent sendIntent = new Intent();
      sendIntent.setAction(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      String SHARE_URL = "https://share.example/assets/";
      SHARE_URL += itemAsset.getId();
      sendIntent.putExtra(Intent.EXTRA_SUBJECT,itemAsset.getDisplayName());
      sendIntent.putExtra(Intent.EXTRA_TEXT,SHARE_URL);
      startActivityIntent(Intent.createChooser(sendIntent,"Compartir: " + itemAsset.getDisplayName()));
    } else {
      showErrorSnackbar("Este contenido no se puede compartir");
    }
  }

  /**
   * toggleSoftInputFromWindow toggles the keyboard rather than only showing it, so calling it with
   * show true twice can hide the keyboard again.
   */
  public void toggleKeyboard(View view,boolean show) {
    if (show) {
      inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
          InputMethodManager.SHOW_FORCED,0);
    } else {
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
  }

  public void hideLoading() {
    // instanceof is false for null, so both this method and showLoading do nothing when the
    // fragment has no host.
    if (getActivity() != null && getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).hideProgressIndicator();
    } else if (getActivity() != null && getActivity() instanceof BaseActivityWithPresenter) {
      ((BaseActivityWithPresenter) getActivity()).hideProgressIndicator();
    }
  }

  public void showLoading() {
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).showProgressIndicator();
    } else if (getActivity() instanceof BaseActivityWithPresenter) {
      ((BaseActivityWithPresenter) getActivity()).showProgressIndicator();
    }
  }

  /**
   * No cancelable flag is set, so back closes it too; the OK button has no listener and only
   * dismisses.
   */
  public void showErrorDialog(int errorMessage) {
    if (getActivity() != null) {
      mBuilder = new android.app.AlertDialog.Builder(getActivity());
      mBuilder.setMessage(errorMessage);
      mBuilder.setPositiveButton(R.string.dialogs_ok,null);
      mBuilder.create();
      mBuilder.show();
    }
  }

  /**
   * Same as showErrorDialog but takes a ready-made string, as playContent does for the
   * next-program message.
   */
  public void showMessageDialog(String errorMessage) {
    if (getActivity() != null) {
      mBuilder = new android.app.AlertDialog.Builder(getActivity());
      mBuilder.setMessage(errorMessage);
      mBuilder.setPositiveButton(R.string.dialogs_ok,null);
      mBuilder.create();
      mBuilder.show();
    }
  }

  /**
   * Returns without showing anything when the fragment is not attached; otherwise the snackbar is
   * attached to rootView.
   */
  public void showSnackbar(int message) {
    if (!isFragmentAttached()) {
      return;
    }
    // mySnackbar holds only the latest snackbar, and its action dismisses it.
    mySnackbar = Snackbar.make(rootView,message,Snackbar.LENGTH_LONG).setAction(R.string.error_ok,
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            mySnackbar.dismiss();
          }
        });
    mySnackbar.show();
  }

  public void showErrorSnackbar(String errorMessage) {
    // A null message falls back to the generic unexpected-error text. Known network failure texts
    // are replaced by the general network error: an exact match for the SSL timeout text, a
    // substring match for the others. For example, any message containing the
    // unable-to-resolve-host text shows the network error.
    if (errorMessage == null) errorMessage = getString(R.string.error_unexpected_error);
    String parseErrorMessage = null;
    if (errorMessage.equals(getString(R.string.error_SSL_handshake_timed_out))
        || errorMessage.contains(getString(R.string.error_unable_resolve_host))
        || errorMessage.contains(getString(R.string.error_no_address_hostname))
        || errorMessage.contains(getString(R.string.error_timeout))
        || errorMessage.contains(getString(R.string.error_failed_to_connect_to))) {
      parseErrorMessage = getString(R.string.error_network);
    } else {
      parseErrorMessage = errorMessage;
    }
    // The action dismisses the snackbar that this call stored.
    mySnackbar = Snackbar.make(rootView,parseErrorMessage,Snackbar.LENGTH_LONG).setAction(R.string.error_ok,
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            mySnackbar.dismiss();
          }
        });
    mySnackbar.show();
  }

  /**
   * presenter.start runs on every onStart, so unlike init it repeats each time the fragment is
   * started again.
   */
  @Override public void onStart() {
    super.onStart();

    if (this.presenter != null) {
      presenter.start();
    }
  }

  /**
   * Both buttons share one listener that branches on the clicked view id, and the dialog cannot be
   * cancelled, so only those buttons close it. When the dialog is shown, a synthetic tap is posted
   * to the name field.
   */
  public void showUpdateDeviceDialog(String deviceId) {
    androidx.appcompat.app.AlertDialog.Builder builder =
        new androidx.appcompat.app.AlertDialog.Builder(getContext());
    LayoutInflater inflater = getLayoutInflater();
    View deviceDialogView = inflater.inflate(R.layout.dialog_update_device_name,null);
    builder.setView(deviceDialogView);
    androidx.appcompat.app.AlertDialog dialog = builder.create();
    TextInputLayout til_device_dialog = (TextInputLayout) deviceDialogView.findViewById(R.id.til_device_dialog);
    final EditText et_device_dialog = deviceDialogView.findViewById(R.id.et_device_dialog);
    View.OnClickListener onClickListener = view -> onDeviceNameDialogClick(til_device_dialog,
        et_device_dialog, deviceId, dialog, view);
    deviceDialogView.findViewById(R.id.btn_accept_dialog).setOnClickListener(onClickListener);
    deviceDialogView.findViewById(R.id.btn_cancel_dialog).setOnClickListener(onClickListener);
    // getWindow is called after create(), and the window background is replaced with a colour
    // resource.
    dialog.getWindow().setBackgroundDrawableResource(R.color.black_60);
    dialog.setCancelable(false);
    dialog.setOnShowListener(dialogInterface -> showDelayedTap(et_device_dialog,dialogInterface));
    dialog.show();
  }

  /**
   * Does nothing in this class; the accept button calls it only with a name that is not blank.
   */
  public void saveDeviceName(String deviceId, String newName) {

  }

  /**
   * Reads the stored state and flips it: a favourite is removed and isFavorite becomes false,
   * otherwise it is added and isFavorite becomes true. Placeholders with a Toolbox id and all
   * Content use the Toolbox favourite store; other assets use the profile favourites by asset id.
   */
  public void toggleFavorite(Object object) {
    if (object instanceof Asset) {
      final Asset asset = (Asset) object;
      if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null
          && asset.getMetadata().getToolboxId() != null) {
        if (ContentImageLoader.isToolboxFavorite(asset.getMetadata().getToolboxId())) {
          isFavorite = false;
          removeToolboxFavorite(asset.getMetadata().getToolboxId());
        } else {
          isFavorite = true;
          addToolboxFavorite(asset.getMetadata().getToolboxId());
        }
      } else {
        if (ProfileManager.isFavourite(asset.getId())) {
          isFavorite = false;
          removeFavorite(asset.getId());
        } else {
          isFavorite = true;
          addFavorite(asset.getId());
        }
      }
    }
    if (object instanceof Content) {
      final Content program = (Content) object;
      if (ContentImageLoader.isToolboxFavorite(program.getId())) {
        isFavorite = false;
        removeToolboxFavorite(program.getId());
      } else {
        isFavorite = true;
        addToolboxFavorite(program.getId());
      }
    }
  }

  /**
   * Flips the reminder for an Asset or Content, updates notificationIcon and reports the result in
   * a snackbar. When a reminder is added for something starting within the next 18 hours, the
   * message includes the time left; otherwise, or if anything in that step throws, a plain
   * confirmation is shown.
   */
  public void toggleNotification(Object object) {
    if (object instanceof Asset) {
      final Asset asset = (Asset) object;
      if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null
          && asset.getMetadata().getToolboxId() != null) {
        // For such Placeholders, an existing reminder under the Toolbox id is deleted by content
        // id; failing that, the asset-id check and the save or remove of the asset run as for
        // ordinary assets.
        if (ReminderNotifier.hasElement(asset.getMetadata().getToolboxId())) {
          ReminderNotifier.deleteByContentId(asset.getMetadata().getToolboxId());
          if (notificationIcon instanceof ImageView) {
            ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_white);
          }
          showSnackbar(R.string.not_delete_item);
        } else {
          if (ReminderNotifier.hasElement(asset.getId())) {
            ReminderNotifier.removeElement(asset);
            if (notificationIcon instanceof ImageView) {
              ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_white);
            }
            showSnackbar(R.string.not_delete_item);
          } else {
            ReminderNotifier.saveElement(asset);
            if (notificationIcon instanceof ImageView) {
              ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_blue);
            }
            try {
              if (DateUtils.isWithinNext18Hours(asset.getMetadata().getLiveStartTime())) {
                // Seconds until the start, with both times cut to whole seconds. If the start is 2
                // h 5 min 30 s ahead, timeNot is 7530, hours = 2, mins = (7530 % 3600) / 60 = 5,
                // and the text is "2 h 5 min ". Zero hours drops the hour part, and less than a
                // minute leaves the text empty.
                long timeNot =
                    DateUtils.parse(asset.getMetadata().getLiveStartTime()).getTime()
                        / 1000L - Calendar.getInstance().getTimeInMillis() / 1000L;
                long hours = timeNot / 3600;
                long mins = (timeNot % 3600) / 60;
                String Stringhours = "";
                if (hours > 0) {
                  Stringhours = hours + " h ";
                }
                String Stringmins = "";
                if (mins > 0) {
                  Stringmins = mins + " min ";
                }
                String StringTime = Stringhours + Stringmins;
                // The confirmation goes through showErrorSnackbar; a Match is described with the
                // event word and any other type with the program word.
                showErrorSnackbar(
                    getString(R.string.not_add_item_24,StringTime,asset.getType().equalsIgnoreCase("Match") ? getString(R.string.notification_event) : getString(R.string.notification_program)
                        ,asset.getDisplayName()));
              } else {
                showSnackbar(R.string.not_add_item);
              }
            } catch (Exception ignored) {
              showSnackbar(R.string.not_add_item);
            }
          }
        }
      } else {
        if (ReminderNotifier.hasElement(asset.getId())) {
          ReminderNotifier.removeElement(asset);
          if (notificationIcon instanceof ImageView) {
            ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_white);
          }
          showSnackbar(R.string.not_delete_item);
        } else {
          ReminderNotifier.saveElement(asset);
          if (notificationIcon instanceof ImageView) {
            ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_blue);
          }
          try {
            // Same countdown as in the Placeholder branch, using the asset's live start time.
            if (DateUtils.isWithinNext18Hours(asset.getMetadata().getLiveStartTime())) {
              long timeNot = DateUtils.parse(asset.getMetadata().getLiveStartTime())
                  .getTime() / 1000L - Calendar.getInstance().getTimeInMillis() / 1000L;
              long hours = timeNot / 3600;
              long mins = (timeNot % 3600) / 60;
              String Stringhours = "";
              if (hours > 0) {
                Stringhours = hours + " h ";
              }
              String Stringmins = "";
              if (mins > 0) {
                Stringmins = mins + " min ";
              }
              String StringTime = Stringhours + Stringmins;
              showErrorSnackbar(
                  getString(R.string.not_add_item_24,StringTime,asset.getType().equalsIgnoreCase("Match") ? getString(R.string.notification_event) : getString(R.string.notification_program)
                      ,asset.getDisplayName()));
            } else {
              showSnackbar(R.string.not_add_item);
            }
          } catch (Exception ignored) {
            showSnackbar(R.string.not_add_item);
          }
        }
      }
    }
    // Content is keyed by its id and timed by its first flight's start, and always uses the event
    // word. A missing flight list throws inside the try and falls back to the plain confirmation.
    if (object instanceof Content) {
      final Content program = (Content) object;
      if (ReminderNotifier.hasElement(program.getId())) {
        ReminderNotifier.removeElement(program);
        if (notificationIcon instanceof ImageView) {
          ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_white);
        }
        showSnackbar(R.string.not_delete_item);
      } else {
        ReminderNotifier.saveElement(program);
        if (notificationIcon instanceof ImageView) {
          ((ImageView) notificationIcon).setImageResource(R.drawable.ic_notification_blue);
        }
        try {
          if (DateUtils.isWithinNext18Hours(
              program.getFlights().get(0).getFlights().get(0).getStart())) {
            long timeNot =
                DateUtils.parse(program.getFlights().get(0).getFlights().get(0).getStart())
                    .getTime() / 1000L - Calendar.getInstance().getTimeInMillis() / 1000L;
            long hours = timeNot / 3600;
            long mins = (timeNot % 3600) / 60;
            String Stringhours = "";
            if (hours > 0) {
              Stringhours = hours + " h ";
            }
            String Stringmins = "";
            if (mins > 0) {
              Stringmins = mins + " min ";
            }
            String StringTime = Stringhours + Stringmins;
            showErrorSnackbar(getString(R.string.not_add_item_24,StringTime,getString(R.string.notification_event),
                program.getTitle()));
          } else {
            showSnackbar(R.string.not_add_item);
          }
        } catch (Exception ignored) {
          showSnackbar(R.string.not_add_item);
        }
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getActivity is used without a null check; the fragment lifecycle runs onCreate after
    // attachment, so a host exists here.
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }
  }

  @Override public void onResume() {
    super.onResume();
    isResumed = true;
  }

  @Override public void onPause() {
    super.onPause();
    isResumed = false;
  }

  private void onDeviceNameDialogClick(TextInputLayout til_device_dialog,
      EditText et_device_dialog, String deviceId, androidx.appcompat.app.AlertDialog dialog, View view) {
    // Any earlier error is cleared on every click, so Cancel also wipes it before closing.
    til_device_dialog.setErrorEnabled(false);
    til_device_dialog.setError("");

    if (view.getId() == R.id.btn_accept_dialog) {
      String newName = et_device_dialog.getText().toString();
      // A blank or spaces-only name such as "   " shows the error and keeps the dialog open; any
      // other name is saved as typed, untrimmed, and the dialog closes.
      if (newName == null || newName.trim().isEmpty()) {
        til_device_dialog.setErrorEnabled(true);
        til_device_dialog.setError(getString(R.string.error_empty_device_name));
      } else {
        saveDeviceName(deviceId,newName);
        dialog.dismiss();
      }
    } else {
      dialog.dismiss();
    }
  }

  /**
   * The Handler is bound to the calling thread's looper, so the tap runs on a later pass of that
   * looper, after the dialog has been shown, instead of inside onShow.
   */
  public static void showDelayedTap(final EditText et_device_dialog,
      DialogInterface dialogInterface) {
    Handler handler = new Handler();
    handler.post(() -> simulateTap(et_device_dialog));
  }

  // Sends a synthetic tap (down + up) to the field so it takes focus
  public static void simulateTap(EditText et_device_dialog) {
    // The tap lands at the view's top-left corner (0, 0) with no modifier keys, and the down and
    // up events each use the current uptime as their time.
    float x = 0.0f;
    float y = 0.0f;
    int metaState = 0;
    MotionEvent motionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN,x,y,metaState);

    // Dispatch touch event to view
    et_device_dialog.dispatchTouchEvent(motionEvent);

    // The matching up event completes the gesture, so the field handles a full tap and can take
    // focus.
    motionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP,x,y,metaState);
    et_device_dialog.dispatchTouchEvent(motionEvent);
  }
}
