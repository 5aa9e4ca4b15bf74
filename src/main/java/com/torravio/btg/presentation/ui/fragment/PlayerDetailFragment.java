/*
 * Shows the details of one media item, either an Asset or a Content object, taken from the
 * fragment arguments: title, a detail line, description, cast, director, network logo, and the
 * favorite, reminder and share controls. It also asks the presenter for related items. setupViews
 * must run first; it stores a weak static reference, reads the element, fills the views and
 * requests a banner ad. The presenter reports back through the DetailView callbacks, and most of
 * them do nothing unless the inherited isResumed flag is set. Click handlers store menuContainer,
 * progressBar and currentItem in inherited fields, and the later callbacks read those fields to
 * restore the views. Tablet layout is adjusted for orientation after each populate, on resume and
 * on configuration change.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;
import unnamed.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiException;
import unnamed.AppConfigHelper;
import unnamed.AssetImageLoader;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.DetailPresenter;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;
import unnamed.ReminderNotifier;
import unnamed.RelatedAdapter;

/**
 * Implements DetailPresenter.DetailView so presenter results land here; menuContainer,
 * progressBar, currentItem, isFavorite, notificationIcon and isResumed are inherited fields shared
 * between the click handlers and those callbacks.
 */
public class PlayerDetailFragment
        extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter>
        implements DetailPresenter.DetailView {

    /**
     * Set in setupViews; being weak, it lets getInstance reach the live fragment without keeping a
     * finished one in memory.
     */
    public static WeakReference<PlayerDetailFragment> instanceRef;
    /**
     * Rebuilt on every loadAd run that gets past the resumed check; the ad listener reaches it
     * through getAdView.
     */
    public PublisherAdView mAdView;
    /**
     * True when loadAd was asked for while the fragment was not resumed; onResume checks it and
     * retries.
     */
    public boolean mAdPending = false;
    @BindView(R.id.recyclerview_related)
    public RecyclerView mRecyclerViewRelated;
    @BindView(R.id.img_not)
    public ImageView mImageViewNot;
    @BindView(R.id.img_network)
    public ImageView mImageViewNetwork;
    @BindView(R.id.iv_asset_poster)
    public ImageView mImagenAsset;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    @BindView(R.id.tv_detail)
    public TextView mTextViewDetail;
    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;
    @BindView(R.id.tv_cast)
    public TextView mTextViewCast;
    @BindView(R.id.tv_director)
    public TextView mTextViewDirector;
    @BindView(R.id.ll_fav)
    public LinearLayout mLinearLayoutFav;
    @BindView(R.id.ll_notification)
    public LinearLayout mLinearLayoutNot;
    @BindView(R.id.img_fav)
    public ImageView mImageViewFav;

    @BindView(R.id.ll_related)
    public LinearLayout mLinearLayoutRelated;
    /**
     * The item being shown, either an Asset or a Content; populateViews branches on its runtime
     * type, and any other type fills none of the item views.
     */
    public Object mElement;
    /**
     * Null means the related list for the current element has not been built; onRelatedLoaded only
     * builds when it is null, and setElement clears it for a new element.
     */
    public RelatedAdapter mRelatedItemAdapter;
    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;
    @BindView(R.id.square_bg)
    public ViewGroup mBgContainer;
    @BindView(R.id.view_bg)
    public View mViewBg;
    @BindView(R.id.view_bg_2)
    public View mViewBg2;
    @BindView(R.id.scrollView_main)
    public ScrollView mScrollViewMain;
    @BindView(R.id.ll_see_more)
    public LinearLayout mLinearLayoutSeeMore;
    @BindView(R.id.adMobView)
    public RelativeLayout mAdContainer;
    @BindView(R.id.ll_header)
    public LinearLayout mLinearHeader;
    @BindView(R.id.ll_share)
    public LinearLayout mLinearLayoutShare;

    public static PlayerDetailFragment getInstance() {
        PlayerDetailFragment fragment = null;
        // Returns the kept fragment only when it is still reachable and getActivity() is non-null. Otherwise
        // callers get null and must handle it.
        if (instanceRef != null && instanceRef.get() != null && instanceRef.get().getActivity() != null) {
            fragment = instanceRef.get();
        }
        return fragment;
    }

    /**
     * The element is cast to Serializable when stored, so a non-serializable object fails here
     * with a ClassCastException; setupViews reads it back under the same "EXTRA_ELEMENT" key.
     */
    public static PlayerDetailFragment newInstance(Object element) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_ELEMENT", (Serializable) element);
        PlayerDetailFragment fragment = new PlayerDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            if (getActivity() instanceof DetailBrightcovePlayerActivity) {
                ((DetailBrightcovePlayerActivity) getActivity()).showProgress();
            }
        } else {
            if (getActivity() instanceof DetailBrightcovePlayerActivity) {
                ((DetailBrightcovePlayerActivity) getActivity()).dismissProgress();
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        setLoading(false);
        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Loading indicators are reset before the isResumed check, so a spinner never stays on
        // screen even when no error message is shown.
        if (!isResumed) {
            return;
        }

        // Connection failures end here silently, after the loading indicators have already been
        // reset above.
        if (error instanceof ConnectException) {
            return;
        }

        // API errors are routed by HTTP code: 401 shows the authorization error, 404 a confirm
        // dialog with the invalid-id text, and any other code a snackbar with the exception
        // message.
        if (error instanceof ApiException) {
            ApiException exception = (ApiException) error;
            switch (exception.getCode()) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(getString(R.string.error_toolboxid_invalid),
                            R.string.dialogs_accept,
                            null);
                    break;
                default:
                    showErrorSnackbar(error.getMessage());
                    break;
            }
        } else if (error.getMessage() != null && error.getMessage().contains("hostname")) {
            showConfirmDialog(getString(R.string.error_toolboxid_offline),
                    R.string.dialogs_accept,
                    null);
        } else {
            showErrorSnackbar(error.getMessage());
        }
    }

    @Override
    public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) {
        if (!isResumed) {
            return;
        }
        openEntitlementUrl(responseUrlToolbox);
    }

    @Override
    public void onFavoriteUpdated() {
        if (!isResumed) {
            return;
        }

        setLoading(false);

        // For Assets the local ProfileManager list is kept in step with the server, because
        // populateViews reads ProfileManager.isFavourite to pick the heart icon; Content items are
        // not mirrored.
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            boolean isFav = isFavorite;
            String assetId = asset.getId();
            if (isFav) {
                ProfileManager.addFavourite(assetId);
            } else {
                ProfileManager.removeFavourite(assetId);
            }
        }

        // An untagged container is treated as the heart ImageView from populateViews; the icon
        // swap at the end repeats the same choice for any container that is an ImageView.
        if (menuContainer.getTag() == null) {
            if (isFavorite) {
                ((ImageView) menuContainer).setImageResource(R.drawable.ic_favorite_blue);
            } else {
                ((ImageView) menuContainer).setImageResource(R.drawable.ic_favorite_white);
            }

        }

        int msgRes = isFavorite ? R.string.fav_add_item : R.string.fav_delete_item;
        showSnackbar(msgRes);

        // Sets the REFRESH_FAVORITE preference to true after every handled toggle; nothing here
        // clears it.
        PreferenceStore.put("REFRESH_FAVORITE", true, true);
        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (menuContainer instanceof ImageView) {
            ((ImageView) menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }
    }

    @Override
    public void onPlayClick(Object object) {
        if (!isResumed) {
            return;
        }

        if (DetailActivity.playbackPosition != -1) {
            playContentAtTime(DetailActivity.playbackPosition, object);
        } else {
            playContent(object);
        }
    }

    @Override
    public void onShowHomeAssetMenu() {
        if (!isResumed) {
            return;
        }
        showHomeAssetMenu();
    }

    @Override
    public void onRelatedLoaded(final List<Object> relatedItemList) {
        if (!isResumed) {
            return;
        }

        if (mElement instanceof Asset) {
            AssetImageLoader.excludeCurrent((Asset) mElement, relatedItemList);
        } else if (mElement instanceof Content) {
            ContentImageLoader.excludeCurrent((Content) mElement, relatedItemList);
        }

        if (relatedItemList != null && relatedItemList.size() > 0) {
            if (mRelatedItemAdapter == null) {
                mLinearLayoutRelated.setVisibility(View.VISIBLE);

                // Only the first item's type is checked; the loop then casts every item to
                // Content. A type of "Serie" in any letter case, such as "SERIE", is rewritten to
                // "Series".
                if (relatedItemList.get(0) instanceof Content) {
                    for (int i = 0; i < relatedItemList.size(); i++) {
                        Content content = (Content) relatedItemList.get(i);
                        if (content.getContentType().equalsIgnoreCase("Serie")) {
                            content.setContentType("Series");
                            relatedItemList.set(i, content);
                        }
                    }
                }

                // The list scrolls horizontally and has nested scrolling off, so it does not fight
                // the outer ScrollView for vertical scrolls.
                mRecyclerViewRelated.setHasFixedSize(true);
                mRecyclerViewRelated.setNestedScrollingEnabled(false);
                mRecyclerViewRelated.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                // The adapter receives its own ArrayList copy, so later edits to relatedItemList
                // do not change the items it shows.
                ArrayList<Object> objectArrayList = new ArrayList<>();
                objectArrayList.addAll(relatedItemList);
                mRelatedItemAdapter = new RelatedAdapter(this);
                mRelatedItemAdapter.setItems(objectArrayList);
                mRecyclerViewRelated.setAdapter(mRelatedItemAdapter);

                // The listener captures relatedItemList. On tap it stores the list as JSON under
                // SEEALL_VALUES and opens SeeAllActivity titled with the related-items string.
                mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ArrayList<Object> objectArrayList = new ArrayList<>();
                        objectArrayList.addAll(relatedItemList);
                        PreferenceStore.put("SEEALL_VALUES", DeviceUtils.toJson(objectArrayList), true);
                        Intent intent = new Intent(getActivity(), SeeAllActivity.class);
                        intent.putExtra("EXTRA_TITLE", getString(R.string.detail_related));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onOffline() {
        if (!isResumed) {
            return;
        }
        setLoading(false);
        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        showConfirmDialog(getString(R.string.error_toolboxid_offline),
                R.string.dialogs_accept,
                null);
    }

    @Override
    public void onShareClick(Object item) {
        shareContent(item);
    }

    @Override
    public void onFavoriteClick(Object item,
                         View menuContainer,
                         ProgressBar progressBar) {

        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        currentItem = item;
        this.menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        toggleFavorite(item);
    }

    /**
     * This method and the four overrides below forward the given id unchanged to the matching
     * presenter method.
     */
    @Override
    public void addFavorite(String id) {
        presenter.addFavorite(id);
    }

    @Override
    public void removeFavorite(String id) {
        presenter.removeFavorite(id);
    }

    @Override
    public void addToolboxFavorite(String streamId) {
        presenter.addToolboxFavorite(streamId);
    }

    @Override
    public void removeToolboxFavorite(String streamId) {
        presenter.removeToolboxFavorite(streamId);
    }

    @Override
    public void openToolboxItem(String streamId) {
        presenter.openToolboxItem(streamId);
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_player;
    }

    @Override
    public void onDetailClick(Object item) {
        if (!isResumed) {
            return;
        }

        if (mElement instanceof Asset && item instanceof Asset) {
            Asset asset = (Asset) mElement;
            Asset newAsset = (Asset) item;
            if (asset.getName()
                    .equals(newAsset.getName())) {
                return;
            }
        } else if (mElement instanceof Content && item instanceof Content) {
            Content content = (Content) mElement;
            Content newContent = (Content) item;
            if (content.getId()
                    .equals(newContent.getId())) {
                return;
            }
        }

        openDetail(item);
    }

    @Override
    public void onNotificationClick(Object item, View notificationIcon) {
        this.notificationIcon = notificationIcon;
        toggleNotification(item);
    }

    /**
     * Builds a new centered banner PublisherAdView with the unit id from AppConfigHelper and adds
     * it to mAdContainer on each resumed call. When GOOGLE_ADS is off, the view is still added but
     * the container stays hidden and no request is sent.
     */
    public void loadAd() {
        // When isResumed() is false, the ad is deferred: mAdPending makes onResume() call loadAd() again.
        if (!isResumed()) {
            mAdPending = true;
            return;
        }

        mAdPending = false;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mAdView = new PublisherAdView(getContext());
        mAdView.setAdSizes(AdSize.BANNER);
        mAdView.setAdUnitId(AppConfigHelper.getPlayerAdUnit());
        mAdView.setLayoutParams(params);
        mAdContainer.addView(mAdView);

        // The container shows only when the GOOGLE_ADS module is enabled.
        mAdContainer.setVisibility((!AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.GOOGLE_ADS) ? View.GONE : View.VISIBLE));

        if (AppConfigHelper.isModuleEnabled(AppConfigHelper.AppModule.GOOGLE_ADS)) {
            setupAdListener();
        }
    }

    /**
     * Requires mAdView from loadAd. It sends the request and then attaches a listener that shows
     * the ad view on load and hides it on failure; mAdContainer's own visibility is left alone.
     */
    public final void setupAdListener() {
        // Start loading the ad in the background.

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                PlayerDetailFragment.getAdView(PlayerDetailFragment.this).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                PlayerDetailFragment.getAdView(PlayerDetailFragment.this).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Clearing the adapter makes the next onRelatedLoaded rebuild the list for the new element;
     * populateViews then asks the presenter for that element's related items.
     */
    public void setElement(Object element) {
        mElement = element;
        mRelatedItemAdapter = null;
        populateViews();
    }

    /**
     * Affects tablets only, and a null configuration is ignored. In landscape with the info panel
     * expanded, the background and header are hidden and the related section gets a 50 dp top
     * margin. Every other case restores them with a 0 margin.
     */
    public final void updateLayoutForOrientation(Configuration newConfig) {
        if (newConfig == null) {
            return;
        }

        if (!DeviceUtils.isTablet()) {
            return;
        }

        // The expanded state is read from the hosting player activity; in any other host it counts
        // as false and the default layout is used.
        boolean fullScreenPlayer = getActivity() instanceof DetailBrightcovePlayerActivity &&
                ((DetailBrightcovePlayerActivity) getActivity()).isInfoFragmentExpanded();

        if (fullScreenPlayer && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBgContainer.setVisibility(View.INVISIBLE);
            mLinearHeader.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams)mLinearLayoutRelated.
                            getLayoutParams();
            if (getActivity() != null) {
                params.topMargin =
                        (int)DeviceUtils
                                .dpToPx(50, getActivity());
            }
            mLinearLayoutRelated.setLayoutParams(params);
        } else {
            mBgContainer.setVisibility(View.VISIBLE);
            mLinearHeader.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams)mLinearLayoutRelated.
                            getLayoutParams();
            if (getActivity() != null) {
                params.topMargin =
                        (int)DeviceUtils
                                .dpToPx(0, getActivity());
            }
            mLinearLayoutRelated.setLayoutParams(params);
        }
    }

    /**
     * Share starts hidden, and only the Asset branch can show it. The Asset and Content branches
     * are independent type checks; after them the network logo is sized and orientation is applied
     * for any element.
     */
    public final void populateViews() {
        mLinearLayoutShare.setVisibility(View.GONE);

        if (mElement instanceof Asset) {
            final Asset asset = (Asset) mElement;
            String labelId = asset.getMetadata() != null ? asset.getMetadata().getContentId() : null;

            AssetImageLoader.loadImages(getActivity(),
                    mImagenAsset,
                    asset.getImages(),
                    labelId);
            mViewBg2.setVisibility(View.VISIBLE);
            mTextViewTitle.setText(asset.getDisplayName());
            String original = "dd' / 'MMM'-a las 'hh:mm a";
            SimpleDateFormat dateFormat = new SimpleDateFormat(original);
            original = "hh:mm a";
            // With the default locale, "hh:mm a" gives 12-hour times, so a 20:30–22:00 slot
            // becomes "08:30 PM - 10:00 PM".
            SimpleDateFormat liveDateFormat = new SimpleDateFormat(original);
            mLinearLayoutNot.setVisibility(View.GONE);
            // Any exception thrown while building the detail line is caught below and hides the
            // detail text instead of propagating.
            try {
                // Live items show the normalized rating, five spaces and the time range. With no
                // rating, the text starts with the five spaces.
                if (asset.getMetadata() != null &&
                        asset.getMetadata().getLiveStartTime() != null &&
                        asset.getMetadata().getLiveEndTime() != null) {
                    Date liveStartDate = DateUtils.parse(asset.
                            getMetadata().getLiveStartTime());
                    Date liveEndDate = DateUtils.parse(asset.
                            getMetadata().getLiveEndTime());
                    String hour = liveDateFormat.format(liveStartDate);
                    hour += " - ";
                    hour += liveDateFormat.format(liveEndDate);


                    String rating = asset.getMetadata().getRating();
                    String ratingValue = "";
                    if (rating != null && !rating.isEmpty()) {
                        ratingValue = RatingFormatter.normalizeRating(rating);
                    }
                    mTextViewDetail.setText(ratingValue + "     " + hour);
                    mTextViewDetail.setVisibility(View.VISIBLE);
                } else if (asset.getRenditions() != null
                        && asset.getRenditions().size() > 0) {
                    mLinearLayoutNot.setVisibility(View.GONE);
                    // Duration is divided by 60 twice to get hours and minutes: 5400 gives 90, so
                    // h=1, min=30 and "1 h 30 min ". Zero parts are dropped, so 30 gives an empty
                    // string.
                    int duration = (int) (asset.getDuration() / 60);
                    int h = duration / 60;
                    int min = duration % 60;
                    String result = (h > 0 ? h + " h " : "") + (min > 0 ? min + " min " : "");
                    String rating = null;

                    if (asset.getMetadata().getRating() != null && !asset.getMetadata().
                            getRating().isEmpty()) {
                        rating = asset.getMetadata().getRating();
                        rating = RatingFormatter.normalizeRating(rating)
                                + "     ";
                    }
                    // The duration is trimmed and given one trailing space; with a rating
                    // normalized to N, the result is "N     1 h 30 min ".
                    String resultTraps = (rating != null ? rating : "") +
                            (result != null && !result.isEmpty() ? result.trim() + " " : "");
                    // When both parts are empty, the detail view keeps whatever text and
                    // visibility it already had.
                    if (resultTraps != null && !resultTraps.trim().isEmpty()) {
                        mTextViewDetail.setText(resultTraps);
                        mTextViewDetail.setVisibility(View.VISIBLE);
                    }
                    mLinearLayoutNot.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                mTextViewDetail.setVisibility(View.GONE);
            }

            // From here on, the Asset branch checks asset.getMetadata() for null before filling
            // the views, like the block above.
            if (asset.getMetadata() != null && asset.getMetadata().getDescription() != null
                    && !asset.getMetadata().getDescription().isEmpty()) {
                mTextViewDescription.setText(asset.getMetadata().getDescription());
                mTextViewDescription.setVisibility(View.VISIBLE);
            } else {
                mTextViewDescription.setVisibility(View.GONE);
            }

            //Cargar lista de relacionados por labels
            if (asset.getLabels() != null && asset.getLabels().size() > 0) {
                // Label ids are joined with commas, so labels a, b and c give "a,b,c". The
                // presenter's answer comes back through onRelatedLoaded.
                String labels = null;
                for (final Label label : asset.getLabels()) {
                    if (labels == null) {
                        labels = label.getId();
                    } else {
                        labels = labels + "," + label.getId();
                    }
                }

                presenter.loadRelatedByLabels(labels);
            } else {
                mLinearLayoutRelated.setVisibility(View.GONE);
            }

            // A null metadata object or an actor list of null hides the cast line; otherwise the
            // actors are comma-joined after the cast prefix.
            if (asset.getMetadata() != null && asset.getMetadata().getActor() != null) {
                mTextViewCast.setText(getString(R.string.detail_movie_cast)
                        + " " + DeviceUtils.joinWithComma(asset.getMetadata().getActor()));
                mTextViewCast.setVisibility(View.VISIBLE);
            } else {
                mTextViewCast.setVisibility(View.GONE);
            }

            if (asset.getMetadata() != null && asset.getMetadata().getDirector() != null) {
                mTextViewDirector.setText(
                        getString(R.string.detail_movie_creator)
                                + " " + DeviceUtils.joinWithComma(asset.getMetadata().getDirector()));
                mTextViewDirector.setVisibility(View.VISIBLE);
            } else {
                mTextViewDirector.setVisibility(View.GONE);
            }

            // Uses DateUtils.isInRange on the live start and end times; with null metadata, the
            // item counts as not live.
            boolean isLive = asset.getMetadata() != null && DateUtils.isInRange(
                    asset.getMetadata().getLiveStartTime(),
                    asset.getMetadata().getLiveEndTime());

            // Favorites are hidden for Program and Match types, for names starting with
            // "cons3skyln", and for items live right now.
            mLinearLayoutFav.
                    setVisibility(asset.getType().equalsIgnoreCase("Program") ||
                            asset.getType().equalsIgnoreCase("Match") ||
                            asset.getName().startsWith("cons3skyln") ||
                            isLive
                            ? View.GONE : View.VISIBLE);
            // The icon is read from the local ProfileManager list, which onFavoriteUpdated keeps
            // in step after each toggle.
            mImageViewFav.setImageResource(
                    ProfileManager.isFavourite(asset.getId()) ?
                            R.drawable.ic_favorite_blue :
                            R.drawable.ic_favorite_white);
            // Goes through the three-argument onFavoriteClick below, with the heart icon as the
            // container and no progress bar.
            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavoriteClick(mImageViewFav, null, asset);
                }
            });

            mLinearLayoutNot.setVisibility(asset.isNotifiable() ? View.VISIBLE : View.GONE);
            mLinearLayoutShare.setOnClickListener(view -> onShareClick(asset, view));
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);

            // Toggles a reminder keyed by the asset id. Removal resets the icon; saving sets the
            // blue icon and picks a message by how soon the item starts.
            mLinearLayoutNot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReminderNotifier.hasElement(asset.getId())) {
                        ReminderNotifier.removeElement(asset);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_white);
                        showSnackbar(R.string.not_delete_item);
                    } else {
                        ReminderNotifier.saveElement(asset);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_blue);
                        if (DateUtils.isWithinNext18Hours(asset.getMetadata().
                                getLiveStartTime())) {
                            final Date notificationStartTime = DateUtils.parse(asset.
                                    getMetadata().
                                    getLiveStartTime());
                            // Both times are converted to whole seconds before the difference. A
                            // start 7500 s away gives 2 hours and 5 minutes, so "2 h 5 min ";
                            // under a minute gives an empty string.
                            long time1 = notificationStartTime.getTime() / 1000;
                            long time2 = Calendar.getInstance().getTimeInMillis() / 1000;
                            long value = time1 - time2;
                            long hours = value / 3600;
                            long minutes = (value % 3600) / 60;
                            String result = "";
                            if (hours > 0) {
                                result += hours + " h ";
                            }
                            if (minutes > 0) {
                                result += minutes + " min ";
                            }
                            // "Match" in any letter case uses the event wording; every other type
                            // uses the program wording.
                            String type =
                                    asset.getType().equalsIgnoreCase("Match")
                                            ? getString(R.string.notification_event) :
                                            getString(R.string.notification_program);
                            String msgRes = getString(R.string.not_add_item_24,
                                    result,
                                    type,
                                    asset.getDisplayName());
                            showErrorSnackbar(msgRes);
                        } else {
                            showSnackbar(R.string.not_add_item);
                        }
                    }
                }
            });

            // The network logo is loaded only for Placeholder assets whose metadata has a network
            // id.
            if (asset.getType().equalsIgnoreCase("Placeholder")
                    && asset.getMetadata() != null
                    && asset.getMetadata().getNetworkId() != null) {
                ContentImageLoader.loadNetworkLogo(getContext(),
                        mImageViewNetwork,
                        asset.getMetadata().getNetworkId());
            }
        }

        if (mElement instanceof Content) {
            final Content content = (Content) mElement;
            ContentImageLoader.loadImages(getActivity(), mImagenAsset, content.getImages());
            mViewBg2.setVisibility(View.VISIBLE);

            mTextViewTitle.setText(content.getTitle());
            String duration = null;
            if (content.getDuration() != null) {
                // Duration is divided by 60.0 and then truncated, so 6300 gives 105 minutes, which
                // is "1 h 45 min ". A null duration puts R.string.nothing into the detail line
                // instead.
                int durationTemp = (int) (content.getDuration() / 60.0);
                int h = durationTemp / 60;
                int min = durationTemp % 60;
                String result = (h > 0 ? h + " h " : "") + (min > 0 ? min + " min " : "");
                duration = result;
            }
            // Parts are release plus five spaces, the normalized comma-joined ratings, five
            // spaces, duration or the nothing string, then genres. The result is trimmed, so "2019
            // R     1 h 45 min     Drama" is shown for typical values.
            String detail = (content.getRelease() != null ? content.getRelease() + "     " : "") +
                    RatingFormatter
                            .normalizeRating(DeviceUtils.joinWithComma(content.getRatings())) +
                    "     " +
                    (duration != null ? duration + "     " : getString(R.string.nothing)) +
                    DeviceUtils
                            .joinWithComma(content.getGenres());
            mTextViewDetail.setText(detail.trim());
            mTextViewDetail.setVisibility(View.VISIBLE);
            // Unlike the Asset branch, the description is always made visible, even when it is
            // empty.
            mTextViewDescription.setText(content.getDescription());
            mTextViewDescription.setVisibility(View.VISIBLE);

            // Related items for Content are looked up by id; the result arrives through
            // onRelatedLoaded.
            presenter.loadRelatedContent(content.getId());

            // Cast and director are each shown only when their list is non-null and non-empty;
            // with no participants, both lines are hidden.
            if (content.getParticipants() != null) {
                if (content.getParticipants().getCast() != null
                        && content.getParticipants().getCast().size() > 0) {
                    mTextViewCast.setText(getString(R.string.detail_movie_cast)
                            + " " + DeviceUtils.joinWithComma(content.getParticipants().getCast()));
                    mTextViewCast.setVisibility(View.VISIBLE);
                } else {
                    mTextViewCast.setVisibility(View.GONE);
                }

                if (content.getParticipants().getDirector() != null
                        && content
                        .getParticipants().getDirector().size() > 0) {
                    mTextViewDirector.setText(getString(R.string.detail_movie_creator)
                            + " " + DeviceUtils.joinWithComma(content
                            .getParticipants().getDirector()));
                    mTextViewDirector.setVisibility(View.VISIBLE);
                } else {
                    mTextViewDirector.setVisibility(View.GONE);
                }
            } else {
                mTextViewCast.setVisibility(View.GONE);
                mTextViewDirector.setVisibility(View.GONE);
            }

            // Live content gets no favorite button; this branch never offers reminders or share.
            mLinearLayoutFav.
                    setVisibility(content.getLive() ? View.GONE : View.VISIBLE);
            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFavoriteClick(mImageViewFav, null, content);
                }
            });

            mLinearLayoutNot.
                    setVisibility(View.GONE);

            // Only the first network's logo is used, and only when that entry's network value is
            // non-null.
            if (content.getNetworks() != null && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null) {
                    ContentImageLoader
                            .loadNetworkLogo(getContext(),
                                    mImageViewNetwork,
                                    network.getNetwork());
                }
            }
        }

        // The logo is square: the dimen_80 size on tablets and dimen_60 otherwise.
        if (mImageViewNetwork != null) {
            ViewGroup.LayoutParams layoutParams = mImageViewNetwork.getLayoutParams();
            layoutParams.width = (DeviceUtils.isTablet() ? getResources().
                    getDimensionPixelSize(R.dimen.dimen_80) :
                    getResources().
                            getDimensionPixelSize(R.dimen.dimen_60));
            layoutParams.height = (DeviceUtils.isTablet() ? getResources().
                    getDimensionPixelSize(R.dimen.dimen_80) :
                    getResources().
                            getDimensionPixelSize(R.dimen.dimen_60));
            mImageViewNetwork.setLayoutParams(layoutParams);
        }

        // Re-applies the tablet orientation rules, since the branches above reset the background
        // and header visibility.
        updateLayoutForOrientation(getResources().getConfiguration());
    }

    @Override
    public void setupViews() {
        instanceRef = new WeakReference<>(this);
        mElement = getArguments()
                .getSerializable("EXTRA_ELEMENT");
        populateViews();
        loadAd();
    }

    @OnClick(R.id.tv_description)
    public void onClickOpenCloseDescription() {
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLayoutForOrientation(getResources().getConfiguration());

        if (mAdPending) {
            loadAd();
        }
    }

    /**
     * An untagged container shows the activity-level progress through setLoading. A tagged one is
     * hidden and swapped for the inline progress bar when one is given. The presenter is then
     * called for the item's type, and it answers through onFavoriteUpdated or showError.
     */
    public void onFavoriteClick(View menuContainer, ProgressBar progressBar, Object currentItem) {
        if (!isResumed) {
            return;
        }
        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        this.currentItem = currentItem;
        if (menuContainer.getTag() == null) {
            setLoading(true);
        } else {
            this.menuContainer.setVisibility(View.GONE);
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (currentItem instanceof Asset) {
            presenter.onAssetFavoriteClick();
        }

        if (currentItem instanceof Content) {
            presenter.onContentFavoriteClick();
        }
    }

    /**
     * Static accessor that the ad listener's anonymous class uses to reach mAdView.
     */
    public static PublisherAdView getAdView(PlayerDetailFragment fragment) {
        return fragment.mAdView;
    }

    /**
     * Target of the share lambda in populateViews; the view argument is ignored, and the asset
     * goes to the inherited shareContent.
     */
    private void onShareClick(Asset currentItem, View menuContainer) {
        shareContent(currentItem);
    }
}
