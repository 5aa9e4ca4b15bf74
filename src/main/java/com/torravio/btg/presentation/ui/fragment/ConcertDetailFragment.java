/*
 * Shows the detail screen for one item passed as a serialized argument. Only an Asset gets its
 * poster, title, time or duration line, description, place and genres filled in, and only an Asset
 * gets favourite, share and play actions. setupViews sends the joined genre ids to the presenter,
 * which answers through the DetailView callbacks: onRelatedLoaded builds the related list,
 * showError and onOffline reset loading state and report problems, and onFavoriteUpdated syncs
 * ProfileManager and the icon. toggleFavorite and onFavoriteClick store the icon, progress bar and
 * item in inherited fields, which onFavoriteUpdated reads later. Most callbacks return early when
 * isResumed is false.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AssetImageLoader;
import unnamed.ApiException;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DetailPresenter;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RelatedAdapter;
import unnamed.StringUtils;

public class ConcertDetailFragment extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter>
        implements DetailPresenter.DetailView, NestedScrollView.OnScrollChangeListener {

    /**
     * The argument is cast to Serializable, so passing any other object throws ClassCastException
     * here instead of later; setupViews reads it back under the same "EXTRA_ELEMENT" key.
     */
    public static ConcertDetailFragment newInstance(Object object) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ELEMENT", (Serializable) object);

        ConcertDetailFragment fragment = new ConcertDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }
    
    @BindView(R.id.iv_asset_poster)
    public ImageView mImagenAsset;
    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;
    @BindView(R.id.scrollView_main)
    public NestedScrollView mScrollViewMain;
    @BindView(R.id.ll_header)
    public LinearLayout mLinearHeader;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    @BindView(R.id.tv_detail)
    public TextView mTextViewDetail;
    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;
    @BindView(R.id.tv_place)
    public TextView mTextViewPlace;
    @BindView(R.id.tv_gender)
    public TextView mTextViewGender;
    @BindView(R.id.ll_fav)
    public LinearLayout mLinearLayoutFav;
    @BindView(R.id.img_fav)
    public ImageView mImageViewFav;
    @BindView(R.id.ll_notification)
    public LinearLayout mLinearLayoutNot;
    @BindView(R.id.ll_share)
    public LinearLayout mLinearLayoutShare;
    @BindView(R.id.tv_time)
    public TextView mTextViewTime;
    @BindView(R.id.tv_time_remaining)
    public TextView mTextViewTimeRemaining;
    @BindView(R.id.ll_related)
    public LinearLayout mLinearLayoutRelated;
    @BindView(R.id.ll_see_more)
    public LinearLayout mLinearLayoutSeeMore;
    @BindView(R.id.recyclerview_related)
    public RecyclerView mRecyclerViewRelated;

    /**
     * Pixel height of the theme's action bar, used as the container's top margin; it stays 0 if
     * the theme does not resolve the attribute.
     */
    public int actionBarSize;
    /**
     * The title's hit rectangle, filled only after the first layout pass by the runnable posted in
     * setupViews; it is null until then.
     */
    public Rect hitRect;
    /**
     * The item read from the arguments. Only an Asset drives the detail UI, and the same value is
     * later used to drop the item itself from its related list.
     */
    public Object element;
    /**
     * Created once in onRelatedLoaded; while it is non-null, later related results are ignored.
     */
    public RelatedAdapter relatedAdapter;

    /**
     * The view parameter is not passed on; sharing depends only on the asset.
     */
    private void onShareClick(final Asset asset, final View view) {
        shareContent(asset);
    }

    /**
     * CREATE/INIT VIEWS
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_concert;
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public void setupViews() {
        //=======> setup margin main layout

        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, a theme reference is followed to the final dimension.
        // complexToDimensionPixelSize then scales it, so a 56dp bar at density 3.0 gives 168 px.
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarSize =
                    TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        RelativeLayout.LayoutParams relativeLayout =
                (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
        // Only the top margin is set, which pushes the container below the action bar.
        relativeLayout.setMargins(0, actionBarSize, 0, 0);
        mRelativeContainer.setLayoutParams(relativeLayout);
        mScrollViewMain.setOnScrollChangeListener(this);
        // Posting delays the read until after layout, when the title has real bounds. The null
        // check covers the case where the bindings are cleared before the runnable runs.
        mTextViewTitle.post(new Runnable() {
            @Override
            public void run() {
                hitRect = new Rect();
                if (mTextViewTitle != null) {
                    mTextViewTitle.getHitRect(hitRect);
                }
            }
        });

        element = getArguments().getSerializable("EXTRA_ELEMENT");

        // Share starts hidden, so an element that is not an Asset never shows it.
        mLinearLayoutShare.setVisibility(View.GONE);

        if (element instanceof Asset) {
            final Asset asset = (Asset) element;
            // contentId is null when the asset has no metadata, and it is passed to the image
            // loader as is.
            String contentId = asset.getMetadata() != null ? asset.getMetadata().getContentId() : null;

            AssetImageLoader.loadImage(getActivity(), mImagenAsset, asset.getImages(), contentId, true);
            mTextViewTitle.setText(asset.getDisplayName());

            // Quoted parts are literal text, and month names follow the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd' / 'MMM'-a las 'hh:mm a");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

            try {
                // Live times take priority, and both start and end must be present; otherwise
                // duration is tried, then the asset type.
                if (asset.getMetadata() != null && asset.getMetadata().getLiveStartTime() != null
                        && asset.getMetadata().getLiveEndTime() != null) {
                    Date startDate = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                    Date endDate = DateUtils.parse(asset.getMetadata().getLiveEndTime());

                    // A start today shows a range such as "08:00 PM - 10:00 PM"; any other day
                    // shows only the formatted start date.
                    if (DateUtils.isToday(asset.getMetadata().getLiveStartTime())) {
                        mTextViewDetail.setText(timeFormat.format(startDate) + " - " + timeFormat.format(endDate));
                    } else {
                        mTextViewDetail.setText(dateFormat.format(startDate));
                    }
                } else if (asset.getDuration() != null) {

                    // The duration is divided into whole minutes, then hours and leftover minutes.
                    // For example, 5430 gives 90 min, then 1 h and 30 min, so the text is the
                    // label plus " 1 h 30 min ". A value under 60 leaves both parts empty, so the
                    // text is just the label and a space.
                    int duration = (int) (asset.getDuration() / 60); //minutos
                    int hours = (int) (duration / 60); //horas
                    int minutes = duration % 60; //minutos restantes

                    String durationText = "";

                    durationText += hours > 0 ? hours + " h " : "";
                    durationText += minutes > 0 ? minutes + " min " : "";
                    durationText = getString(R.string.detail_concert_duration) + " " + ((durationText != null && !durationText.isEmpty()) ? durationText.trim() + " " : "");

                    if (durationText == null || durationText.trim().isEmpty()) {
                        mTextViewDetail.setVisibility(View.INVISIBLE);
                    } else {
                        mTextViewDetail.setText(durationText);
                    }
                } else {
                    // Used when there are no live times and no duration.
                    mTextViewDetail.setText(StringUtils.formatAssetType(asset.getType()));
                }
            } catch (Exception e) {
                // Any exception from parsing or formatting hides the detail line instead of ending
                // setup.
                mTextViewDetail.setVisibility(View.INVISIBLE);
            }

            // Without metadata, the description and place keep whatever the layout shows.
            if (asset.getMetadata() != null) {
                //Setup description
                mTextViewDescription.setText(asset.getMetadata().getDescription());

                // Setup place
                mTextViewPlace.setText(getString(R.string.detail_concert_place) + " " + asset.getMetadata().getCountry());
            }

            // Setup genre
            if (asset.getLabels() != null && asset.getLabels().size() > 0) {
                // Joins names with ", " and ids with "," and no space. Labels Rock (12) and Jazz
                // (34) give "Rock, Jazz" for display and "12,34" for the presenter's related
                // lookup.
                String gennerFormat = null;
                String idGenres= null;
                for (Label l : asset.getLabels()) {
                    if (gennerFormat == null) {
                        gennerFormat = l.getDisplayName();
                        idGenres = l.getId();
                    } else {
                        gennerFormat += ", " + l.getDisplayName();
                        idGenres += ","+l.getId();
                    }
                }
                // The presenter answers the related lookup through onRelatedLoaded.
                mTextViewGender.setText(getString(R.string.detail_concert_gender) + " " + gennerFormat);

                // Related items by the same genres
                presenter.loadRelatedByLabels(idGenres);
            } else {
                mTextViewGender.setVisibility(View.GONE);
                // With no labels the related section is hidden here as well. A later onRelatedLoaded
                // call with items can still make it visible again.
                mLinearLayoutRelated.setVisibility(View.GONE);
            }

            // Show favorites buttons
            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // No progress bar is passed, so toggleFavorite either shows the full loading
                    // state or just hides the icon, depending on the icon's tag.
                    toggleFavorite(mImageViewFav, null, asset);
                }
            });
            mLinearLayoutFav.setVisibility(View.VISIBLE);

            // Notification
            mLinearLayoutNot.setVisibility(View.GONE);

            // Share button
            mLinearLayoutShare.setOnClickListener(v -> onShareClick(asset, v));
            // Shown only when the asset reports itself as shareable.
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);

            // The time view shows the live text and acts as the play button for the element.
            mTextViewTime.setText(R.string.home_text_inlive);
            mTextViewTime.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onPlayClick(element);
                }
            });
        }
    }

    /**
     * Toggles between a collapsed state of 3 lines ending in an ellipsis and an unlimited state.
     * Any max-lines value other than 3 counts as expanded and collapses on the next click. The
     * binding class attaches this to the description view.
     */
    @OnClick public void onClickOpenCloseDescription() {
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override public void onPlayClick(final Object asset) {
        if (!isResumed) return;
        // -1 means no saved position, so playback starts from the beginning; any other value
        // resumes playback at that position.
        if (DetailActivity.playbackPosition != -1) {
            playContentAtTime(DetailActivity.playbackPosition, asset);
        } else {
            playContent(asset);
        }
    }

    @Override public void onRelatedLoaded(List<Object> items) {
        if (!isResumed) return;

        // The current item is removed from the results first, so it never appears among its own
        // related items.
        if(element instanceof Asset){
            AssetImageLoader.excludeCurrent((Asset)element, items);
        }
        else if(element instanceof Content){
            ContentImageLoader.excludeCurrent((Content)element, items);
        }

        // A null or empty result leaves the section as it is. Only the first non-empty result
        // builds the list, because the adapter is created only while relatedAdapter is still null.
        if (items != null && items.size() > 0 && relatedAdapter == null) {
            mLinearLayoutRelated.setVisibility(View.VISIBLE);
            mRecyclerViewRelated.setHasFixedSize(true);
            // Nested scrolling is disabled so the horizontal list does not take vertical scrolling
            // from the surrounding NestedScrollView.
            mRecyclerViewRelated.setNestedScrollingEnabled(false);
            mRecyclerViewRelated.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter gets its own copy, so later changes to the caller's list do not reach
            // it.
            List<Object> itemsCopy = new ArrayList<>();
            itemsCopy.addAll(items);
            relatedAdapter = new RelatedAdapter(this);
            relatedAdapter.setItems(itemsCopy);
            mRecyclerViewRelated.setAdapter(relatedAdapter);
            mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // At click time, the related items are stored as JSON under "SEEALL_VALUES"
                    // before SeeAllActivity opens with the related title.
                    PreferenceStore.put("SEEALL_VALUES",
                            DeviceUtils.toJson(new ArrayList<>(items)), true);

                    Intent intent = new Intent(getActivity(), SeeAllActivity.class);
                    intent.putExtra("EXTRA_TITLE", getString(R.string.detail_related));

                    startActivity(intent);
                }
            });
        }
    }

    /**
     * ERRORS
     */
    @Override public void onOffline() {
        // Restores the favourite icon and hides its progress bar, then shows the same offline
        // dialog that showError uses for hostname failures.
        if (!isResumed) return;
        hideLoading();
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept,
                null);
    }

    @Override public void setLoading(boolean loading) {
        if (loading) showLoading();
        else hideLoading();
    }

    @Override public void showError(Throwable error) {
        // The loading indicators are reset before the isResumed check, so they are cleared even
        // when no message is shown.
        hideLoading();
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (!isResumed) return;

        // A connection error only clears the loading state; no message is shown.
        if (error instanceof ConnectException) {
            // Connection errors are not reported here
        } else if (error instanceof ApiException) {
            // HTTP 401 shows the authorization dialog and 404 shows the invalid-id dialog; every
            // other code shows the error message in a snackbar.
            int code = ((ApiException) error).getCode();
            switch (code) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(getString(R.string.error_toolboxid_invalid),
                            R.string.dialogs_accept, null);

                    break;
                default:
                    showErrorSnackbar(error.getMessage());
                    break;
            }
        } else if (error.getMessage() != null && error.getMessage().contains("hostname")) {
            showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept,
                    null);
        } else {
            showErrorSnackbar(error.getMessage());
        }
    }

    @Override public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) {
        if (!isResumed) return;
        // The response is handed to the inherited entitlement handler, and only while the fragment
        // is resumed.
        openEntitlementUrl(responseUrlToolbox);
    }

    /**
     * FAVOURITE AND NOTIFICATIONS
     */
    @Override public void addFavorite(String id) {
        // These four methods only forward ids to the presenter, which reports the result through
        // onFavoriteUpdated.
        presenter.addFavorite(id);
    }

    @Override public void removeFavorite(String id) {
        presenter.removeFavorite(id);
    }

    @Override public void addToolboxFavorite(String id) {
        presenter.addToolboxFavorite(id);
    }

    @Override public void removeToolboxFavorite(String id) {
        presenter.removeToolboxFavorite(id);
    }

    @Override public void onFavoriteUpdated() {
        if (!isResumed) return;
        hideLoading();

        // The inherited isFavorite value is copied into ProfileManager, so updateFavoriteIcon
        // shows the same state on the next resume.
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            boolean isFavourite = isFavorite;
            String assetId = asset.getId();

            if (isFavourite) {
                ProfileManager.addFavourite(assetId);
            } else {
                ProfileManager.removeFavourite(assetId);
            }
        }

        // An untagged container is the ImageView passed from the favourite button, and it switches
        // between the blue and white icon.
        if (menuContainer.getTag() == null) {
            ((ImageView) menuContainer).setImageResource(
                    isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }

        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        // The refresh flag is written through PreferenceStore with the same extra true argument as
        // the "SEEALL_VALUES" write.
        PreferenceStore.put("REFRESH_FAVORITE", true, true);

        // This undoes the hiding done by a tagged icon in toggleFavorite.
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);

        if (menuContainer instanceof ImageView) {
            ((ImageView) menuContainer).setImageResource(
                    isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }
    }

    /**
     * The icon, progress bar and item are stored first, because onFavoriteUpdated reads them
     * later. An untagged icon shows the general loading state; a tagged one is hidden, and the
     * progress bar is shown if one was given. Only an Asset reaches the presenter.
     */
    public void toggleFavorite(View iconFav, ProgressBar progressBar, Object item) {
        if (!isResumed) return;

        this.menuContainer = iconFav;
        this.progressBar = progressBar;
        currentItem = item;

        if (iconFav.getTag() == null) {
            showLoading();
        } else {
            this.menuContainer.setVisibility(View.GONE);
            if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);
        }

        if (item instanceof Asset) {
            // An Asset re-reads the server favourites before the toggle.
            presenter.onAssetFavoriteClick();
        }
    }

    /**
     * The progress bar is used without a null check, so callers must pass one. The work then
     * continues in the inherited toggleFavorite(Object), not in the three-argument method above.
     */
    @Override public void onFavoriteClick(Object item, View view, ProgressBar progressBar) {
        this.menuContainer = view;
        this.progressBar = progressBar;
        currentItem = item;

        view.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        toggleFavorite(item);
    }

    /**
     * Reads the favourite state from ProfileManager, not from the server; only an Asset element
     * changes the icon.
     */
    public final void updateFavoriteIcon() {
        if (element != null && element instanceof Asset) {
            Asset asset = (Asset) this.element;
            mImageViewFav.setImageResource(
                    ProfileManager.isFavourite(asset.getId()) ? R.drawable.ic_favorite_blue
                            : R.drawable.ic_favorite_white);
        }
    }

    /**
     * NAVIGATION
     */
    @Override public void onDetailClick(Object item) {
        if (!isResumed) return;
        openDetail(item);
    }

    @Override public void onNotificationClick(Object item, View view) {
        // The icon is stored before toggling so the inherited notification logic can update it.
        this.notificationIcon = view;

        toggleNotification(item);
    }

    @Override public void onShareClick(Object item) {
        // Unlike the private overload, this takes any item type.
        shareContent(item);
    }

    @Override public void onShowHomeAssetMenu() {
        if (!isResumed) return;
        showHomeAssetMenu();
    }

    @Override public void openToolboxItem(String toolboxItemId) {
        presenter.openToolboxItem(toolboxItemId);
    }

    /**
     * SCROLL VIEW
     */
    @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
    }

    @Override public void onResume() {
        super.onResume();
        // The icon is refreshed on every resume, so it follows any change to ProfileManager made
        // while the fragment was paused.
        updateFavoriteIcon();
    }
}
