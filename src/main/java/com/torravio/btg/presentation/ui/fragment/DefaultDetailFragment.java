/*
 * Shows the detail screen for one item, an Asset or a Content, passed in the fragment arguments
 * under "EXTRA_ELEMENT". setupViews reads that item and, by its type, fills the title, image,
 * schedule or duration line, description, cast, director, network logo and the favorite, reminder
 * and share controls. It then asks the presenter for related items. The presenter answers through
 * the DetailView callbacks: onRelatedLoaded, onFavoriteUpdated, showError, onOffline and
 * onUrlLoaded. A favorite action first stores the tapped icon, the progress bar and the item in
 * inherited fields, and later callbacks read them back to restore the icon. An upcoming live Asset
 * may start a countdown timer, which onDestroyView cancels.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import com.torravio.btg.presentation.ui.base.BaseActivity;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiException;
import unnamed.AssetImageLoader;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DetailPresenter;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;
import unnamed.ReminderNotifier;
import unnamed.RelatedAdapter;
import unnamed.StringUtils;

/**
 * Serves as the DetailPresenter's view and also listens to the main scroll view. Most callbacks
 * return early when isResumed is false, so no dialogs or navigation start while the fragment is
 * off screen.
 */
public class DefaultDetailFragment extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter>
  implements DetailPresenter.DetailView, NestedScrollView.OnScrollChangeListener{

  @BindView(R.id.layoutTextMain) public LinearLayout mLinearHeader;
  @BindView(R.id.texDescription) public TextView mTextViewDescription;
  
  @BindView(R.id.imgAssetContainer) public ImageView mImagenAsset;
  @BindView(R.id.imgNetWork) public ImageView mImageViewNetwork;
  
  @BindView(R.id.layoutfavorite) public LinearLayout mLinearLayoutFav;
  @BindView(R.id.layoutShare) public LinearLayout mLinearLayoutShare;
  @BindView(R.id.layoutnotification) public LinearLayout mLinearLayoutNot;
  
  @BindView(R.id.imgfavorite) public ImageView mImageViewFav;
  @BindView(R.id.imgnotification) public ImageView mImageViewNot;
  
  @BindView(R.id.txtInfo) public TextView mTextViewDetail;
  @BindView(R.id.txtTitulo) public TextView mTextViewTitle;
  @BindView(R.id.txtFechaC) public TextView mTextViewTime;
  @BindView(R.id.txtFechaV) public TextView mTextViewTimeRemaining;
  @BindView(R.id.txtcast) public TextView mTextViewCast;
  @BindView(R.id.txtdirector) public TextView mTextViewDirector;

  @BindView(R.id.relativeContainer) public RelativeLayout mRelativeContainer;
  @BindView(R.id.scrollDetails) public NestedScrollView mScrollViewMain;

  @BindView(R.id.cast_ListRelated) public RecyclerView mRecyclerViewRelated;
  @BindView(R.id.layoutRelated) public LinearLayout mLinearLayoutRelated;
  @BindView(R.id.layoutSeeMore) public LinearLayout mLinearLayoutSeeMore;
  

  /**
   * Stays null until the first non-empty related result arrives, and onRelatedLoaded uses that to
   * build the list only once.
   */
  public RelatedAdapter relatedAdapter;
  /**
   * The theme's action bar height in pixels, used as the top margin of the content container. It
   * stays 0 if the attribute does not resolve.
   */
  public int actionBarHeight;

  /**
   * Set only when a scheduled Asset falls inside the countdown window, and cleared by
   * cancelCountDown.
   */
  public CountDownTimer countDownTimer;

  /**
   * The Asset or Content read from the arguments in setupViews. It is null before setupViews runs,
   * and the icon refresh checks for that.
   */
  public Object element;

  @Override
  public DetailPresenter createPresenter() {
    return new DetailPresenter();
  }

  public DefaultDetailFragment() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_detail_default;
  }

  /**
   * The element is cast to Serializable, so it must implement Serializable or this throws
   * ClassCastException. setupViews reads it back with the same key.
   */
  public static DefaultDetailFragment newInstance(Object element) {
    Bundle arguments = new Bundle();
    arguments.putSerializable("EXTRA_ELEMENT", (Serializable) element);
    DefaultDetailFragment fragment = new DefaultDetailFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void setLoading(boolean show) {
    if (show) showLoading();
    else hideLoading();
  }

  /**
   * The loading state, icon and progress bar are reset before the isResumed check, so a failed
   * favorite request never leaves a spinner in place. A ConnectException shows nothing.
   */
  @Override public void showError(Throwable error) {
    hideLoading();
    if(menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if(progressBar != null) progressBar.setVisibility(View.GONE);
    if (!isResumed) return;

    if (error instanceof ConnectException) {
    } else if (error instanceof ApiException) {
      // An HTTP 404 gets a confirm dialog, a 401 gets an error dialog, and any other code shows
      // the exception message in a snackbar.
      switch (((ApiException) error).getCode()) {
        case HttpURLConnection.HTTP_NOT_FOUND:
          showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
          break;
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          showErrorDialog(R.string.error_player_authorization_failed);
          break;
        default:
          showErrorSnackbar(error.getMessage());
          break;
      }
    } else if (error.getMessage() != null && error.getMessage().contains("hostname")) {
      showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    } else {
      showErrorSnackbar(error.getMessage());
    }
  }

  @Override public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) {
    if (!isResumed) return;
    openEntitlementUrl(responseUrlToolbox);
  }

  @Override public void onPlayClick(Object element) {
    if (!isResumed) return;
    // A playbackPosition of -1 means there is no saved position, so playback starts from the
    // beginning. Any other value resumes at that time.
    if (DetailActivity.playbackPosition != -1) {
      playContentAtTime(DetailActivity.playbackPosition, element);
    } else {
      playContent(element);
    }
  }

  @Override public void onShareClick(Object element) {
    shareContent(element);
  }

  @Override public void onShowHomeAssetMenu() {
    if (!isResumed) return;
    showHomeAssetMenu();
  }

  @Override public void onDetailClick(Object element) {
    if(!isResumed) return;
    openDetail(element);
  }

  @Override
  public void onNotificationClick(Object element, View notificationIcon) {
    // Stores the icon in the inherited field so that later notification updates can change its
    // image.
    this.notificationIcon = notificationIcon;
    toggleNotification(element);
  }

  /**
   * Runs from onResume, so changes made on other screens show up when the user returns. An Asset
   * checks both the favorite store and the reminder list. A Content has only a favorite state, and
   * its reminder icon is left as it is.
   */
  public final void updateFavoriteAndNotificationIcons() {
    if (element != null) {
      if (element instanceof Asset) {
        ImageView fav = this.mImageViewFav;
        fav.setImageResource(ProfileManager.isFavourite(((Asset) element).getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        ImageView not = this.mImageViewNot;
        not.setImageResource(ReminderNotifier.hasElement(((Asset) element).getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
      }
      if (element instanceof Content) {
        ImageView fav = this.mImageViewFav;
        fav.setImageResource(ContentImageLoader.isToolboxFavorite(((Content) element).getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
      }
    }
  }

  @Override
  public void onFavoriteClick(Object item, View favoriteIcon, ProgressBar progress) {
    // These fields are read again in onFavoriteUpdated, showError and onOffline to restore the icon
    // and hide the progress bar. They must be set before toggleFavorite starts.
    this.menuContainer = favoriteIcon;
    this.progressBar = progress;
    this.currentItem = item;
    menuContainer.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    toggleFavorite(item);
  }

  /**
   * isFavorite is an inherited field holding the result of the toggle. For an Asset, the local
   * profile favorites are brought in line with it, and the REFRESH_FAVORITE preference is set so
   * other screens know to reload.
   */
  @Override public void onFavoriteUpdated() {
    if (!isResumed) return;
    hideLoading();
    if (currentItem instanceof Asset) {
      if (isFavorite) {
        ProfileManager.addFavourite(((Asset) currentItem).getId());
      } else {
        ProfileManager.removeFavourite(((Asset) currentItem).getId());
      }
    }
    if(menuContainer.getTag() == null) {
      ((ImageView)menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
    }
    showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
    PreferenceStore.put("REFRESH_FAVORITE", true, true);
    if(menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if(progressBar != null) progressBar.setVisibility(View.GONE);
    if(menuContainer instanceof ImageView) {
      ((ImageView)menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
    }
  }

  public Rect titleHitRect;

  @Override
  public void setupViews() {
    // If the theme does not resolve actionBarSize, actionBarHeight keeps its previous value, which
    // starts at 0.
    TypedValue tv = new TypedValue();
    if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
      actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
    RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
    parameters.setMargins(0, actionBarHeight, 0, 0);
    mRelativeContainer.setLayoutParams(parameters);

    if(getActivity() != null && getActivity() instanceof BaseActivity){
      mScrollViewMain.setOnScrollChangeListener(this);
    }

    // The hit rect is read in a posted runnable because the title has no layout bounds until after
    // the first layout pass.
    mTextViewTitle.post(new Runnable() {
      @Override
      public void run() {
        titleHitRect = new Rect();
        if(mTextViewTitle != null) mTextViewTitle.getHitRect(titleHitRect);
      }
    });


    // All type-specific branches below depend on this value. If the item is neither an Asset nor a
    // Content, only the logo sizing at the end takes effect.
    element = getArguments().getSerializable("EXTRA_ELEMENT");

    // Share stays hidden by default. Only the Asset branch can show it, through isShareable.
    mLinearLayoutShare.setVisibility(View.GONE);

    if (element instanceof Asset) {
      Asset h = (Asset) element;

      AssetImageLoader.loadImage(getActivity(), mImagenAsset, h.getImages(),
        h.getMetadata() != null ? h.getMetadata().getContentId() : null, true);

      mTextViewTitle.setText(h.getDisplayName());

      // The quoted '-' in this pattern is what the split further down uses to separate the date
      // part from the time part.
      SimpleDateFormat dformat = new SimpleDateFormat("dd' / 'MMM'-a las 'hh:mm a");
      SimpleDateFormat tformat = new SimpleDateFormat("hh:mm a");
      try {
        // Handles an Asset with both live start and end times. The detail line becomes the
        // normalized rating followed by "start - end" in hh:mm a form. Any parse or format
        // exception falls through to the catch block, which clears the schedule views.
        if (h.getMetadata() != null && (h.getMetadata().getLiveStartTime() != null && h.getMetadata().getLiveEndTime() != null)) {
          Date startDate = DateUtils.parse(h.getMetadata().getLiveStartTime());
          Date endtDate = DateUtils.parse(h.getMetadata().getLiveEndTime());
          mTextViewDetail
            .setText((h.getMetadata().getRating() != null && !h.getMetadata().getRating().isEmpty()
              ? RatingFormatter.normalizeRating(h.getMetadata().getRating()) : "")
              + "     " + tformat.format(startDate) + " - " + tformat.format(endtDate));
          // Three cases: live now shows the live label and hides the reminder; a future start
          // shows a countdown or a date; a past event clears both texts and hides the reminder.
          if(DateUtils.isInRange(h.getMetadata().getLiveStartTime(), h.getMetadata().getLiveEndTime())) {
            mTextViewTime.setText(R.string.home_text_inlive);
            mTextViewTimeRemaining.setText(R.string.home_text_empty);
            mLinearLayoutNot.setVisibility(View.GONE);
          } else if(DateUtils.isFuture(h.getMetadata().getLiveStartTime())) {
            long startTime;
            if(DateUtils.isWithinCountdownWindow(h.getMetadata().getLiveStartTime())) {
              // The remaining time cc is worked out in whole seconds. For example, cc = 3725 gives
              // dc = 1, hc = 125 / 60 = 2 and mc = 125 % 60 = 5, which displays as "01:02:05".
              startTime = startDate.getTime() / (1000);
              long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
              long cc = startTime - currentTime;
              long dc = cc / (3600);
              long hc = (cc % (3600)) / 60;
              long mc = (cc % (3600)) % 60;
              mTextViewTime.setText(String.format("%02d:%02d:%02d", dc, hc, mc));
              mTextViewTimeRemaining.setText(R.string.detail_match_remaining);

              // The timer runs for cc seconds and ticks once a second. Each tick works out the
              // remaining time again from the clock instead of using the millis argument, so the
              // text follows wall-clock time.
              countDownTimer = new CountDownTimer(cc * 1000, 1000) {
                @Override public void onTick(long millis) {
                  long startTime = startDate.getTime() / (1000);
                  long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                  long cc = startTime - currentTime;
                  long dc = cc / (3600);
                  long hc = (cc % (3600)) / 60;
                  long mc = (cc % (3600)) % 60;
                  if (mTextViewTime != null) {
                    mTextViewTime.setText(String.format("%02d:%02d:%02d", dc, hc, mc));
                  }
                }
                
                // At the end the text switches to the live label and the reminder is hidden. The
                // null checks cover views that are no longer bound.
                @Override public void onFinish() {
                  if (mTextViewTime != null && mTextViewTimeRemaining != null && mLinearLayoutNot != null) {
                    mTextViewTime.setText(R.string.home_text_inlive);
                    mTextViewTimeRemaining.setText(R.string.home_text_empty);
                    mLinearLayoutNot.setVisibility(View.GONE);
                  }
                }
              }.start();
            } else {
              // A start date outside the countdown window is shown as two parts of the formatted
              // string. parts[0] holds day and month, lowercased with dots removed. parts[1] holds
              // the time phrase, also lowercased, and both are capitalized.
              String parts[] = dformat.format(startDate).split("-");
              mTextViewTime.setText(StringUtils.capitalize(parts[0].toLowerCase().replace(".", "")));
              mTextViewTimeRemaining.setText(StringUtils.capitalize(parts[1].toLowerCase()));
            }

          } else {
            mTextViewTime.setText(R.string.home_text_empty);
            mTextViewTimeRemaining.setText(R.string.home_text_empty);
            mLinearLayoutNot.setVisibility(View.GONE);
          }
        } else if (h.getRenditions() != null && h.getRenditions().size() > 0) {
          mTextViewTime.setText(R.string.home_text_inlive);
          mTextViewTimeRemaining.setText(R.string.home_text_empty);
          mLinearLayoutNot.setVisibility(View.GONE);

          // getDuration is divided by 60 and then split into hours and minutes. For example, 5400
          // gives 90, which becomes "1 h 30 min ". A value under 60 gives 0, so the duration
          // string is empty.
          int totalSegundos = (int) (h.getDuration() / 60);
          int hr = (totalSegundos / 60);
          int min = totalSegundos % 60;
          String duration = (hr > 0 ? (hr + " h ") : "") + (min > 0 ? (min + " min ") : "");

          String detail = (h.getMetadata().getRating() != null && !h.getMetadata().getRating().isEmpty()
            ? RatingFormatter.normalizeRating(h.getMetadata().getRating()) : "") + "     "
            + (duration != null && !duration.isEmpty() ? (duration.trim() + " ") : "");

          // Leaves the layout's text in place when both rating and duration are empty. In that
          // case detail holds only the spacing.
          if(detail != null && !detail.trim().isEmpty()) {
            mTextViewDetail.setText(detail);
          }
          mTextViewTime.setText(R.string.home_text_empty);
          mTextViewTimeRemaining.setText(R.string.home_text_empty);
          mLinearLayoutNot.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        mTextViewDetail.setVisibility(View.GONE);
        mTextViewTime.setText(R.string.home_text_empty);
        mTextViewTimeRemaining.setText(R.string.home_text_empty);
        mLinearLayoutNot.setVisibility(View.GONE);
      }

      if (h.getMetadata() != null && h.getMetadata().getDescription() != null && !h.getMetadata().getDescription().isEmpty()) {
        mTextViewDescription.setText(h.getMetadata().getDescription());
      } else {
        mTextViewDescription.setVisibility(View.GONE);
      }

      // Label ids are joined with commas, so labels a, b and c give "a,b,c". With no labels the
      // related section is hidden and no request is made.
      String ids = null;
      if (h.getLabels() != null && h.getLabels().size() > 0) {
        for (Label value : h.getLabels()) {
          if (ids == null) ids = value.getId();
          else ids += "," + value.getId();
        }

        presenter.loadRelatedByLabels(ids);
      } else {
        mLinearLayoutRelated.setVisibility(View.GONE);
      }

      if (h.getMetadata() != null && h.getMetadata().getActor() != null) {
        mTextViewCast.setText(getString(R.string.detail_movie_cast) + " " + DeviceUtils.joinWithComma(
          h.getMetadata().getActor()));
      } else {
        mTextViewCast.setVisibility(View.GONE);
      }

      if (h.getMetadata() != null && h.getMetadata().getDirector() != null) {
        mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " " + DeviceUtils.joinWithComma(
          h.getMetadata().getDirector()));
      } else {
        mTextViewDirector.setVisibility(View.GONE);
      }

      // The favorite control is shown unless the type is Program or Match, compared without regard
      // to case.
      mLinearLayoutFav.
        setVisibility(!h.getType().equalsIgnoreCase("Program") &&
          !h.getType().equalsIgnoreCase("Match") ? View.VISIBLE : View.GONE);

      mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startFavoriteAction(mImageViewFav, null, h);
        }
      });

      // The reminder is shown for a Program, or for a Match whose start is still ahead. A missing
      // start date gives 0, which hides it for a Match. This runs after the schedule branch, so
      // its result replaces the visibility set there.
      Date date = h.getMetadata() != null ? DateUtils.parse(h.getMetadata().getLiveStartTime()) : null;
      long dateStart = date != null ? date.getTime() : 0;
      long dateCurrent = System.currentTimeMillis();
      mLinearLayoutNot.setVisibility((h.getType().equalsIgnoreCase("Program") ||
        (h.getType().equalsIgnoreCase("Match") && dateCurrent < dateStart)) ? View.VISIBLE : View.GONE);


      mLinearLayoutShare.setOnClickListener(view -> onShareClick(h, view));
      mLinearLayoutShare.setVisibility(h.isShareable() ? View.VISIBLE : View.GONE);
      mLinearLayoutNot.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Toggles the reminder: an existing entry is removed and the icon turns white; otherwise
          // the element is saved and the icon turns blue.
          if (ReminderNotifier.hasElement(h.getId())) {
            //se elimina de la lista de pendientes
            ReminderNotifier.removeElement(h);
            mImageViewNot.setImageResource(R.drawable.ic_notification_white);
            showSnackbar(R.string.not_delete_item);
          } else {
            //eventualmente se agrega la notificacion
            ReminderNotifier.saveElement(h);
            mImageViewNot.setImageResource(R.drawable.ic_notification_blue);

            // Inside the countdown window, the message includes the time left in hours and
            // minutes. For example, cc = 5400 gives dc = 1 and mc = 30, which reads "1 h 30 min ".
            // Outside the window a generic confirmation is shown instead.
            if(DateUtils.isWithinCountdownWindow(h.getMetadata().getLiveStartTime())) {
              Date startDate = DateUtils.parse(h.getMetadata().getLiveStartTime());
              long startTime = startDate.getTime() / (1000);
              long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
              long cc = startTime - currentTime;
              long dc = cc / (3600);
              long mc = ((cc % (3600)) / 60);

              String stime = (dc > 0 ? dc + " h " : "") + (mc > 0 ? mc + " min " : "");
              String message = getString(R.string.not_add_item_24, stime, h.getType().equalsIgnoreCase("Match") ?
                getString(R.string.notification_event) : getString(R.string.notification_program), h.getDisplayName());

              showErrorSnackbar(message);
            } else {
              showSnackbar(R.string.not_add_item);
            }
          }
        }
      });

      // Assets without a live schedule get the live label; scheduled ones keep the text set above.
      // The play action is attached to this view.
      if (h.getMetadata() == null || h.getMetadata().getLiveStartTime() == null || h.getMetadata().getLiveEndTime() == null) {
        mTextViewTime.setText(R.string.home_text_inlive);
      }
      mTextViewTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPlayClick(h);
        }
      });

      // Only Placeholder assets load a network logo, and only when they carry a network id.
      if (h.getType().equalsIgnoreCase("Placeholder")) {
        if ((h.getMetadata() != null) && (h.getMetadata().getNetworkId() != null)) {
          ContentImageLoader.loadNetworkLogo(getContext(),mImageViewNetwork, h.getMetadata().getNetworkId());
        }
      }
    }

    if (element instanceof Content) {
      Content h = (Content) element;

      ContentImageLoader.loadImage(getActivity(), mImagenAsset, h.getImages(), true);

      mTextViewTitle.setText(h.getTitle());

      // The duration is split the same way as for an Asset. When there is none, the
      // R.string.nothing text takes its place.
      String duration = null;
      if (h.getDuration() != null) {
        int totalSegundos = (int) (h.getDuration() / 60);
        int hr = (totalSegundos / 60);
        int min = totalSegundos % 60;

        duration = (hr > 0 ? (hr + " h ") : "") + (min > 0 ? (min + " min ") : "");
      }

      // The detail line is built as release, rating, duration and genres, separated by wide
      // spacing. Trimming removes the spacing at the ends when the release or genres are missing.
      String detail = (h.getRelease() != null ? h.getRelease() + "     " : "")
        + RatingFormatter.normalizeRating(DeviceUtils.joinWithComma(h.getRatings()))
        + "     "
        + (duration != null ? (duration + "     ") : getString(R.string.nothing))
        + DeviceUtils.joinWithComma(h.getGenres());
      mTextViewDetail.setText(detail.trim());
      mTextViewDescription.setText(h.getDescription());
      // A Content always requests related items by its id, unlike an Asset, which needs labels.
      presenter.loadRelatedContent(h.getId());

      if(h.getParticipants() != null) {
        if(h.getParticipants().getCast() != null && h.getParticipants().getCast().size() > 0) {
          mTextViewCast.setText(getString(R.string.detail_movie_cast) + " " + DeviceUtils.joinWithComma(h.getParticipants().getCast()));
        } else {
          mTextViewCast.setVisibility(View.GONE);
        }

        if(h.getParticipants().getDirector() != null && h.getParticipants().getDirector().size() > 0) {
          mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " "
            + DeviceUtils.joinWithComma(h.getParticipants().getDirector()));
        } else {
          mTextViewDirector.setVisibility(View.GONE);
        }
      } else {
        mTextViewCast.setVisibility(View.GONE);
        mTextViewDirector.setVisibility(View.GONE);
      }

      mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startFavoriteAction(mImageViewFav, null, h);
        }
      });
      mLinearLayoutFav.setVisibility(View.VISIBLE);
      mLinearLayoutNot.setVisibility(View.GONE);

      mTextViewTime.setText(R.string.home_text_inlive);

      mTextViewTime.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPlayClick(element);
        }
      });

      // Only the first network's logo is loaded.
      if(h.getNetworks() != null && h.getNetworks().size() > 0) {
        Network network = h.getNetworks().get(0);
        if(network.getNetwork() != null) {
          ContentImageLoader.loadNetworkLogo(getContext(),mImageViewNetwork, network.getNetwork());
        }
      }
    }
    
    // Network logo size
    if(mImageViewNetwork != null) {
      ViewGroup.LayoutParams params = mImageViewNetwork.getLayoutParams();
      params.width = DeviceUtils.isTablet() ?
        (int) getResources().getDimensionPixelSize(R.dimen.dimen_80) :
        (int) getResources().getDimensionPixelSize(R.dimen.dimen_60);

      params.height = DeviceUtils.isTablet() ?
        (int) getResources().getDimensionPixelSize(R.dimen.dimen_80) :
        (int) getResources().getDimensionPixelSize(R.dimen.dimen_60);
      mImageViewNetwork.setLayoutParams(params);
    }
  }

  @Override public void addFavorite(String assetID) {
    presenter.addFavorite(assetID);
  }

  @Override public void removeFavorite(String assetID) {
    presenter.removeFavorite(assetID);
  }

  @Override public void addToolboxFavorite(String assetID) {
    presenter.addToolboxFavorite(assetID);
  }

  @Override public void removeToolboxFavorite(String assetID) {
    presenter.removeToolboxFavorite(assetID);
  }

  @Override
  public void onRelatedLoaded(List<Object> items) {
    // The current item is removed from the results before they are shown, so the list does not
    // offer the item already on screen.
    if (!isResumed) return;
    if (element instanceof Asset) {
      AssetImageLoader.excludeCurrent((Asset) element, items);
    } else if (element instanceof Content) {
      ContentImageLoader.excludeCurrent((Content) element, items);
    }

    // The adapter is built only once. Later results are ignored while relatedAdapter is set.
    if (items != null && items.size() > 0 && relatedAdapter == null) {
      mLinearLayoutRelated.setVisibility(View.VISIBLE);
      // The Content type "Serie" is renamed to "Series" in place. Only the first item's type
      // decides whether this runs.
      if (items.get(0) instanceof Content) {
        for (int i = 0; i < items.size(); i++) {
          Content content = (Content) items.get(i);
          if (content.getContentType().equalsIgnoreCase("Serie")) {
            content.setContentType("Series");
            items.set(i, content);
          }
        }
      }

      mRecyclerViewRelated.setHasFixedSize(true);
      mRecyclerViewRelated.setNestedScrollingEnabled(false);
      mRecyclerViewRelated.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

      // The adapter gets its own copy of the list, so it does not share the list passed in.
      List<Object> itemsAdapter = new ArrayList<>();
      itemsAdapter.addAll(items);
      relatedAdapter = new RelatedAdapter(this);
      relatedAdapter.setItems(itemsAdapter);
      mRecyclerViewRelated.setAdapter(relatedAdapter);

      mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // See All receives the items as JSON in the SEEALL_VALUES preference before
          // SeeAllActivity starts, along with the related title as EXTRA_TITLE.
          PreferenceStore.put("SEEALL_VALUES",
            DeviceUtils.toJson(new ArrayList<Object>(items)), true);

          Intent intent = new Intent(getActivity(), SeeAllActivity.class);
          intent.putExtra("EXTRA_TITLE", getString(R.string.detail_related));
          startActivity(intent);
        }
      });
    }

  }

  @OnClick(R.id.texDescription)
  public void onClickOpenCloseDescription(){
    // Tapping the description switches between three lines with an ending ellipsis and no limit.
    // Any max line count other than 3 is treated as expanded, so the next tap collapses it.
    if (mTextViewDescription.getMaxLines() == 3) {
      mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
      mTextViewDescription.setEllipsize(null);
    } else {
      mTextViewDescription.setMaxLines(3);
      mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    updateFavoriteAndNotificationIcons();
  }

  /**
   * The detail screen passes a null progress bar. A favorite icon with no tag shows the full
   * loading state. A tagged icon hides itself and shows the progress bar when there is one. The
   * presenter then toggles either the Asset or the Content favorite.
   */
  public void startFavoriteAction(View favoriteIcon, ProgressBar progressBar, Object item) {
    if (!isResumed) return;
    this.menuContainer = favoriteIcon;
    this.progressBar = progressBar;
    this.currentItem = item;

    if (favoriteIcon.getTag() == null) {
      showLoading();
    } else {
      menuContainer.setVisibility(View.GONE);
      if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);
    }

    if (item instanceof Asset) {
      presenter.onAssetFavoriteClick();
    }

    if (item instanceof Content) {
      presenter.onContentFavoriteClick();
    }
  }

  @Override
  public void onOffline() {
    // Restores the favorite icon and progress bar the same way showError does, then shows the
    // offline dialog.
    if (!isResumed) return;
    hideLoading();
    if(menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
    if(progressBar != null) progressBar.setVisibility(View.GONE);
    showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
  }

  private void onShareClick(Asset asset, View view) {
    shareContent(asset);
  }

  @Override public void openToolboxItem(String id) {
    presenter.openToolboxItem(id);
  }

  /**
   * Registered in setupViews only when the host is a BaseActivity. It does nothing with the scroll
   * offsets.
   */
  @Override
  public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Stops the countdown once the views are gone, so no further ticks write to them.
    cancelCountDown();
  }

  /**
   * Clearing the field after cancel makes a second call do nothing.
   */
  public final void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }
}
