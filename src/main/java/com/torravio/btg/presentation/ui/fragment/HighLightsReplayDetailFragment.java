/*
 * Shows the detail screen for one highlight or replay asset. The item given to newInstance is
 * stored in the fragment arguments, read back in setupViews, and used to fill the poster, title,
 * rating and duration line, description and action buttons. When the asset has labels, setupViews
 * asks the presenter for related items, and the presenter answers through DetailView callbacks
 * such as onRelatedLoaded, showError and onOffline. Favourites work in two steps: toggleFavorite
 * saves the clicked view, progress bar and item in inherited fields and starts the request, and
 * onFavoriteUpdated later reads those same fields. Many callbacks return early unless the fragment
 * is resumed.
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
import java.util.ArrayList;
import java.util.List;

import unnamed.AssetImageLoader;
import unnamed.ApiException;
import unnamed.ContentImageLoader;
import unnamed.DetailPresenter;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.ProfileManager;
import unnamed.PreferenceStore;
import unnamed.RatingFormatter;
import unnamed.RelatedAdapter;

/**
 * Serves as the DetailPresenter view and as the scroll listener of the main scroll view.
 */
public class HighLightsReplayDetailFragment extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter>
        implements DetailPresenter.DetailView, NestedScrollView.OnScrollChangeListener {

    /**
     * These views are bound by HighLightsReplayDetailFragment_ViewBinding and set back to null by
     * its unbind, so code that runs after unbinding, such as the posted title runnable, must
     * handle null.
     */
    @BindView(R.id.iv_asset_poster) public ImageView mImagenAsset;
    @BindView(R.id.rl_container) public RelativeLayout mRelativeContainer;
    @BindView(R.id.scrollView_main) public NestedScrollView mScrollViewMain;
    @BindView(R.id.ll_header) public LinearLayout mLinearHeader;
    @BindView(R.id.tv_title) public TextView mTextViewTitle;
    @BindView(R.id.tv_detail) public TextView mTextViewDetail;
    @BindView(R.id.tv_description) public TextView mTextViewDescription;
    @BindView(R.id.ll_replay) public LinearLayout mLinearLayoutReplay;
    @BindView(R.id.ll_highlights) public LinearLayout mLinearLayoutHighlights;
    @BindView(R.id.ll_fav) public LinearLayout mLinearLayoutFav;
    @BindView(R.id.ll_share) public LinearLayout mLinearLayoutShare;
    @BindView(R.id.img_fav) public ImageView mImageViewFav;
    @BindView(R.id.ll_related) public LinearLayout mLinearLayoutRelated;
    @BindView(R.id.ll_see_more) public LinearLayout mLinearLayoutSeeMore;
    @BindView(R.id.recyclerview_related) public RecyclerView mRecyclerViewRelated;

    /**
     * Action bar height in pixels; it stays 0 when the theme does not resolve the attribute, which
     * leaves the container with no top margin.
     */
    public int actionBarSize;

    /**
     * Created by the first non-empty onRelatedLoaded; while it is non-null, later related results
     * are ignored.
     */
    public RelatedAdapter relatedAdapter;
    /**
     * The item from the EXTRA_ELEMENT argument; only an Asset gets its views filled, its favourite
     * icon refreshed or its favourite toggled.
     */
    public Object element;
    /**
     * Bounds of the title relative to its parent, filled after the first layout pass; it is null
     * until then and stays empty if the title was unbound first.
     */
    public Rect hitRect;

    public HighLightsReplayDetailFragment() {
    }

    /**
     * The item must implement Serializable, or the cast throws ClassCastException before the
     * fragment is created; setupViews reads it back under the same key.
     */
    public static HighLightsReplayDetailFragment newInstance(Object item) {
        Bundle b = new Bundle();
        b.putSerializable("EXTRA_ELEMENT", (Serializable) item);

        HighLightsReplayDetailFragment frag = new HighLightsReplayDetailFragment();
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void setupViews() {
        TypedValue tv = new TypedValue();
        // complexToDimensionPixelSize turns the theme's dimension value into whole pixels for the
        // current display density.
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources()
                    .getDisplayMetrics());
        }

        // The top margin pushes the content container below the action bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
        params.setMargins(0, actionBarSize, 0, 0);
        mRelativeContainer.setLayoutParams(params);

        mScrollViewMain.setOnScrollChangeListener(this);

        // Posting waits until after layout, since getHitRect on a view that has not been laid out
        // gives an empty rectangle.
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

        // Share starts hidden, so it stays hidden for a non-Asset element; the Asset branch shows
        // it only when the asset is shareable.
        mLinearLayoutShare.setVisibility(View.GONE);

        if (element instanceof Asset) {
            Asset asset = (Asset) element;
            // Metadata is optional; without it the image loader gets a null content id.
            String contentId = asset.getMetadata() != null ? asset.getMetadata().getContentId() : null;

            AssetImageLoader.loadImage(getActivity(), mImagenAsset, asset.getImages(), contentId, true);

            mTextViewTitle.setText(asset.getDisplayName());

            // getDuration is treated as seconds: 5400 divides to 90 minutes, splits into 1 hour
            // and 30 minutes and gives "1 h 30 min "; a zero part is left out, so anything under
            // 60 seconds gives an empty string.
            String time = null;
            if (asset.getDuration() != null) {
                Long durMins = asset.getDuration();
                int durationInMinutes = (int) (durMins / 60L);
                int hours = durationInMinutes / 60;
                int minutes = durationInMinutes % 60;
                time = ((hours > 0) ? hours + " h " : "") + ((minutes > 0) ? minutes + " min " : "");
            }
            // When set, duration ends in one space, and the trims below drop it again.
            String duration = "";
            if (time != null && !time.isEmpty()) {
                duration = time.trim() + " ";
            }

            // Rating and duration are separated by five spaces, and either part is left out when
            // empty. Missing metadata leaves out the rating and hides the description, like the
            // contentId lookup above.
            mTextViewDetail.setText(((asset.getMetadata() != null && asset.getMetadata().getRating() != null && !asset.getMetadata().getRating().isEmpty()) ? RatingFormatter.normalizeRating(asset.getMetadata().getRating()) + "     " : "")
                    + ((!duration.trim().isEmpty()) ? getString(R.string.detail_concert_duration) + " " + duration.trim() : ""));
            // Set description
            if (asset.getMetadata() != null && asset.getMetadata().getDescription() != null && !asset.getMetadata().getDescription().isEmpty()) {
                // A missing or empty description hides the view rather than leaving a blank gap.
                mTextViewDescription.setText(asset.getMetadata().getDescription());
            } else {
                mTextViewDescription.setVisibility(View.GONE);
            }

            // Load related content by the asset's labels
            if (asset.getLabels() != null && asset.getLabels().size() > 0) {
                // Label ids are joined with commas in list order, so ids a and b become "a,b", and
                // the result goes to one presenter call.
                String label = null;
                for (Label entry : asset.getLabels()) {
                    if (label == null) {
                        label = entry.getId();
                    } else {
                        label = label + "," + entry.getId();
                    }
                }

                presenter.loadRelatedByLabels(label);
            } else {
                // With no labels, no related request is made and the section stays hidden.
                mLinearLayoutRelated.setVisibility(View.GONE);
            }

            // The match ignores case, so "REPLAY" counts too; every other type shows the
            // highlights button instead, and both buttons play the same asset.
            if (asset.getType().equalsIgnoreCase("Replay")) {
                mLinearLayoutReplay.setVisibility(View.VISIBLE);
                mLinearLayoutHighlights.setVisibility(View.GONE);
            } else {
                mLinearLayoutReplay.setVisibility(View.GONE);
                mLinearLayoutHighlights.setVisibility(View.VISIBLE);
            }

            mLinearLayoutReplay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onPlayClick(asset);
                }
            });

            mLinearLayoutHighlights.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onPlayClick(asset);
                }
            });

            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No progress bar is passed here, so toggleFavorite either shows the shared
                    // loading indicator for an untagged icon or only hides the icon.
                    toggleFavorite(mImageViewFav, null, asset);
                }
            });
            mLinearLayoutFav.setVisibility(View.VISIBLE);

            mLinearLayoutShare.setOnClickListener(view1 -> {
                shareAsset(asset, view1);
            });
            // Share appears only when the asset reports itself as shareable.
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE: View.GONE);
        }
    }

    @OnClick(R.id.tv_description)
    public void onClickOpenCloseDescription() {
        // Switches between a three-line ellipsized preview and the full text; any max-lines value
        // other than 3 counts as expanded, so the next click collapses it to 3.
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    @Override public void onResume() {
        super.onResume();

        // Each resume redraws the icon from ProfileManager's current state.
        refreshFavIcon();
    }

    /**
     * Shows the blue icon when ProfileManager lists the asset id as a favourite and the white one
     * otherwise; it does nothing for a non-Asset element.
     */
    public final void refreshFavIcon() {
        if (element != null) {
            if (element instanceof Asset) {
                Asset asset = (Asset) element;
                mImageViewFav.setImageResource(ProfileManager.isFavourite(asset.getId())
                        ? R.drawable.ic_favorite_blue
                        : R.drawable.ic_favorite_white);
            }
        }
    }

    @Override public void onRelatedLoaded(List<Object> related) {
        if (!isResumed) {
            return;
        }

        // The shown item and the results go to the matching helper before the empty check below,
        // so that check sees the list as the helper leaves it.
        if (element instanceof Asset) {
            AssetImageLoader.excludeCurrent((Asset) element, related);
        } else if (element instanceof Content) {
            ContentImageLoader.excludeCurrent((Content) element, related);
        }

        // show related:
        if (!((related == null) || related.isEmpty() || relatedAdapter != null)) {
            mLinearLayoutRelated.setVisibility(View.VISIBLE);

            mRecyclerViewRelated.setHasFixedSize(true);
            mRecyclerViewRelated.setNestedScrollingEnabled(false);
            mRecyclerViewRelated.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            // The adapter gets its own copy, so later changes to the presenter's list do not alter
            // the displayed items.
            ArrayList<Object> relatedItems = new ArrayList<>();
            relatedItems.addAll(related);

            relatedAdapter = new RelatedAdapter(this);
            relatedAdapter.setItems(relatedItems);
            mRecyclerViewRelated.setAdapter(relatedAdapter);

            mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The related list is passed as JSON in PreferenceStore under SEEALL_VALUES
                    // rather than in the intent; SeeAllActivity receives only the title.
                    PreferenceStore.put("SEEALL_VALUES",
                            DeviceUtils.toJson(new ArrayList<>(related)), true);

                    Intent intent = new Intent(getActivity(), SeeAllActivity.class);
                    intent.putExtra("EXTRA_TITLE", getString(R.string.detail_related));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Restores the favourite view and progress bar that a pending request hid, then shows the
     * offline dialog; unlike showError, nothing is reset when the fragment is not resumed.
     */
    @Override public void onOffline() {
        if (!isResumed) {
            return;
        }

        hideLoading();

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        showConfirmDialog(
                getString(R.string.error_toolboxid_offline),
                R.string.dialogs_accept,
                null);
    }

    /**
     * The loading UI is cleared before the isResumed check, so it is reset even when the fragment
     * is inactive.
     */
    @Override public void showError(Throwable throwable) {
        hideLoading();

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Dialogs and snackbars are shown only while the fragment is resumed.
        if (!isResumed) {
            return;
        }

        // A connection failure ends here with no message.
        if (throwable instanceof ConnectException) {
            return;
        }
        if (throwable instanceof ApiException) {
            // 401 shows the authorization error, 404 shows the invalid-item dialog, and any other
            // code shows a snackbar with the exception message.
            switch (((ApiException) throwable).getCode()) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(
                            getString(R.string.error_toolboxid_invalid),
                            R.string.dialogs_accept,
                            null);
                    break;
                default:
                    showErrorSnackbar(throwable.getMessage());
            }
        } else if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
            showConfirmDialog(
                    getString(R.string.error_toolboxid_offline),
                    R.string.dialogs_accept,
                    null);
        } else {
            showErrorSnackbar(throwable.getMessage());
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
    public void onPlayClick(Object item) {
        if (!isResumed) {
            return;
        }

        // -1 means no stored position; any other value in DetailActivity starts playback at that
        // position.
        if (DetailActivity.playbackPosition != -1) {
            playContentAtTime(DetailActivity.playbackPosition, item);
        } else {
            playContent(item);
        }
    }

    @Override 
    public void onDetailClick(Object item) {
        if (!isResumed) {
            return;
        }

        openDetail(item);
    }

    @Override 
    public void onShareClick(Object item) {
        // Sharing does not depend on the resumed state.
        shareContent(item);
    }

    @Override 
    public void onFavoriteClick(Object item, View view, ProgressBar progressBar) {
        // Hides the clicked view and shows its progress bar until onFavoriteUpdated, onOffline or
        // showError restores them; view and progressBar must be non-null here.
        this.menuContainer = view;
        this.progressBar = progressBar;
        this.currentItem = item;
        view.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        toggleFavorite(item);
    }

    @Override
    public void onNotificationClick(Object item, View view) {
        this.notificationIcon = view;
        toggleNotification(item);
    }

    @Override 
    public void onFavoriteUpdated() {
        if (!isResumed) {
            return;
        }

        hideLoading();

        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            // isFavorite, an inherited field, holds the new state: true adds the asset id to
            // ProfileManager and false removes it.
            boolean addItem = this.isFavorite;
            String assetId = asset.getId();
            if (addItem) {
                ProfileManager.addFavourite(assetId);
            } else {
                ProfileManager.removeFavourite(assetId);
            }
        }

        // For an untagged container the icon follows the new state: blue when it is a favourite,
        // white when not.
        if (menuContainer.getTag() == null) {
            ((ImageView) menuContainer).setImageResource(isFavorite
                    ? R.drawable.ic_favorite_blue
                    : R.drawable.ic_favorite_white);
        }

        showSnackbar(this.isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);

        // Records in PreferenceStore that the favourites changed.
        PreferenceStore.put("REFRESH_FAVORITE", true, true);

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Any ImageView container has its icon redrawn from the new state, tagged or not.
        if (menuContainer instanceof ImageView) {
            ((ImageView) menuContainer).setImageResource(!this.isFavorite ? R.drawable.ic_favorite_white
                    : R.drawable.ic_favorite_blue);
        }
    }

    @Override 
    public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) {
        if (!isResumed) {
            return;
        }

        // The entitlement response opens through the inherited helper.
        openEntitlementUrl(responseUrlToolbox);
    }

    public void toggleFavorite(View view, ProgressBar progressBar, Object item) {
        if (!isResumed) {
            return;
        }

        // These fields are kept for onFavoriteUpdated and the error paths, which restore the view
        // and progress bar later.
        this.menuContainer = view;
        this.progressBar = progressBar;
        this.currentItem = item;
        // An untagged view gets the shared loading indicator; a tagged one is hidden and replaced
        // by the progress bar when one was given.
        if (view.getTag() == null) {
            showLoading();
        } else {
            this.menuContainer.setVisibility(View.GONE);
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        // Only an Asset starts the presenter request.
        if (item instanceof Asset) {
            presenter.onAssetFavoriteClick();
        }
    }

    @Override 
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Maps the presenter's loading flag onto the inherited show and hide helpers.
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_highlight_replay;
    }

    /**
     * This method and the four after it pass ids and values unchanged to the presenter.
     */
    @Override public void addFavorite(String id) {
        presenter.addFavorite(id);
    }

    @Override public void addToolboxFavorite(String value) {
        presenter.addToolboxFavorite(value);
    }

    @Override public void removeFavorite(String id) {
        presenter.removeFavorite(id);
    }

    @Override public void removeToolboxFavorite(String value) {
        presenter.removeToolboxFavorite(value);
    }

    @Override public void openToolboxItem(String value) {
        presenter.openToolboxItem(value);
    }

    private void shareAsset(Asset asset, View view) {
        // Sharing takes the same shareContent path as onShareClick.
        shareContent(asset);
    }
}
