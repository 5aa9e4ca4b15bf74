/*
 * Shows the detail screen for one movie item, which arrives as either an Asset or a Content, and
 * routes its play, favorite, share and related-item actions. newInstance stores the item in the
 * arguments, and setupViews reads it back into element and fills the poster, title, metadata line,
 * description, cast, director and network logo through a branch for each type. Presenter callbacks
 * such as onRelatedLoaded, onFavoriteUpdated, showError and onUrlLoaded update the views later,
 * and most return at once while the fragment is not resumed. The favorite flow keeps state in
 * shared fields: onFavoriteClicked or onFavoriteClick stores menuContainer, progressBar and
 * currentItem, and onFavoriteUpdated reads them, so one of those must run first.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;
import unnamed.RelatedAdapter;

/**
 * Typed on the presenter's DetailView interface and on DetailPresenter, so createPresenter must
 * return a DetailPresenter and the presenter calls back through the DetailView methods below.
 */
public class MovieDetailFragment extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter>
        implements DetailPresenter.DetailView, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.scrollView_main)
    public NestedScrollView mScrollViewMain;
    @BindView(R.id.ll_header)
    public LinearLayout mLinearHeader;
    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;
    @BindView(R.id.iv_asset_poster)
    public ImageView mImagenAsset;
    @BindView(R.id.tv_detail)
    public TextView mTextViewDetail;
    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;
    @BindView(R.id.ll_fav)
    public LinearLayout mLinearLayoutFav;
    @BindView(R.id.ll_notification)
    public LinearLayout mLinearLayoutNot;
    @BindView(R.id.ll_share)
    public LinearLayout mLinearLayoutShare;
    @BindView(R.id.tv_cast)
    public TextView mTextViewCast;
    @BindView(R.id.tv_director)
    public TextView mTextViewDirector;
    @BindView(R.id.ll_related)
    public LinearLayout mLinearLayoutRelated;
    @BindView(R.id.recyclerview_related)
    public RecyclerView mRecyclerViewRelated;
    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;
    @BindView(R.id.img_fav)
    public ImageView mImageViewFav;
    @BindView(R.id.img_network)
    public ImageView mImageViewNetwork;
    @BindView(R.id.ll_see_more)
    public LinearLayout mLinearLayoutSeeMore;
    @BindView(R.id.tv_time)
    public TextView mTextViewTime;
    @BindView(R.id.tv_time_remaining)
    public TextView mTextViewTimeRemaining;
    /**
     * Stays null until the first non-empty related list arrives; onRelatedLoaded builds the
     * adapter only while this is null, so any later related results are ignored.
     */
    public RelatedAdapter relatedAdapter;
    /**
     * Filled by a posted runnable in setupViews, so it holds the title bounds only after the title
     * has been laid out.
     */
    public Rect titleHitRect;
    /**
     * Holds the Asset or Content read from the arguments; an object of any other type passes both
     * instanceof checks without filling the detail views.
     */
    public Object element;
    /**
     * Height of the action bar in pixels, or 0 if the theme does not resolve the attribute, in
     * which case the container gets no top margin.
     */
    public int actionBarSize;

    /**
     * The element must implement Serializable, or the cast throws ClassCastException; it is stored
     * under "EXTRA_ELEMENT", the key setupViews reads.
     */
    public static MovieDetailFragment newInstance(Object element) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ELEMENT", (Serializable) element);

        MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
        movieDetailFragment.setArguments(args);
        return movieDetailFragment;
    }

    @OnClick(R.id.tv_description)
    public void onClickOpenCloseDescription() {
        // Toggles between a collapsed state of exactly 3 lines ending in an ellipsis and an
        // unlimited state; any max-line value other than 3 counts as expanded, so the first tap
        // collapses to 3.
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_movie;
    }

    @Override
    public void onOffline() {
        if (!isResumed)
            return;
        // Restores the menu icon and hides the progress bar that a favorite toggle may have
        // swapped in, so the heart is not left hidden behind the offline dialog.
        hideLoading();
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        showConfirmDialog(getString(com.torravio.btg.R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    }

    @Override
    public void onUrlLoaded(ResponseUrlToolbox urlToolbox) {
        if (!isResumed)
            return;
        openEntitlementUrl(urlToolbox);
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public void setupViews() {
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
        // Pushes the container below the action bar; for example, a 56dp bar on a screen of
        // density 3 gives a 168px top margin.
        linearParams.setMargins(0, 0 + actionBarSize, 0, 0);
        mRelativeContainer.setLayoutParams(linearParams);

        mScrollViewMain.setOnScrollChangeListener(this);

        // Posting delays the measurement until after layout, when getHitRect returns real bounds;
        // the null check covers the field being null by the time the runnable runs.
        mTextViewTitle.post(new Runnable() {
            @Override
            public void run() {
                titleHitRect = new Rect();
                if (mTextViewTitle != null) {
                    mTextViewTitle.getHitRect(titleHitRect);
                }
            }
        });

        /* get info card detail */
        element = getArguments().getSerializable("EXTRA_ELEMENT");
        // Hidden by default because only the Asset branch may show the share action, and only for
        // shareable assets.
        mLinearLayoutShare.setVisibility(View.GONE);

        if (element instanceof Asset) {
            Asset asset = (Asset) element;

            // Metadata may be null, so each use of getMetadata() in this branch checks it first.
            String idcontent = (asset.getMetadata() != null) ? asset.getMetadata().getContentId() : null;
            // idcontent is null when the asset has no metadata, and it is passed on to the image
            // loader as it is.
            AssetImageLoader.loadImage(getActivity(), mImagenAsset, asset.getImages(), idcontent, true);

            mTextViewTitle.setText(asset.getDisplayName());

            /* Set detailed description */
            String duration = null;
            if (asset.getDuration() != null) {
                // Duration is in seconds; for example, 5430 s gives 90 minutes, then 1 hour and 30
                // minutes, so the text is "1 h 30 min ". For 45 s both parts are zero and duration
                // is an empty string, not null.
                int minutes = (int) (asset.getDuration() / 60);
                int hours = minutes / 60;
                minutes = minutes % 60;

                duration = (hours > 0 ? hours + " h " : "");
                duration += minutes > 0 ? minutes + " min " : "";
            }
            // Joins year, normalized rating, duration and comma-joined genres with five-space
            // gaps, and each missing piece becomes an empty string; the nothing string takes
            // duration's place only when duration is null.
            String detailed = (asset.getMetadata() != null && asset.getMetadata().getYear() > 0 ? asset.getMetadata().getYear() : "")
                    + "     " + ((asset.getMetadata() != null && asset.getMetadata().getRating() != null && !asset.getMetadata().getRating().isEmpty()) ? RatingFormatter.normalizeRating(asset.getMetadata().getRating()) : "")
                    + "     " + ((duration != null) ? duration + "     " : getString(R.string.nothing)) + (asset.getMetadata() != null ? DeviceUtils.joinWithComma(asset.getMetadata().getGenre()) : "");
            // Trimming removes only the outer padding; the detail line is hidden when nothing is
            // left after trimming.
            if (!detailed.trim().isEmpty()) {
                mTextViewDetail.setText(detailed.trim());
            } else {
                mTextViewDetail.setVisibility(View.GONE);
            }

            if (asset.getMetadata() != null && asset.getMetadata().getDescription() != null && !asset.getMetadata().getDescription().isEmpty()) {
                mTextViewDescription.setText(asset.getMetadata().getDescription());
            } else {
                mTextViewDescription.setVisibility(View.GONE);
            }

            // Builds a comma-separated id list, so labels "a" and "b" give "a,b". With no labels
            // the related section is hidden and no request is made.
            if (asset.getLabels() != null && asset.getLabels().size() > 0) {
                String labels = null;
                for (Label label : asset.getLabels()) {
                    if (labels == null) {
                        labels = label.getId();
                    } else {
                        labels += "," + label.getId();
                    }
                }
                presenter.loadRelatedByLabels(labels);
            } else {
                mLinearLayoutRelated.setVisibility(View.GONE);
            }

            /* Set Cast */
            mTextViewCast.setText(new StringBuilder().append(getString(R.string.detail_movie_cast))
                    .append(" ")
                    .append(asset.getMetadata() != null && asset.getMetadata().getActor() != null ? DeviceUtils.joinWithComma(asset.getMetadata().getActor()) : getString(R.string.detail_not_available)).toString());
            /* Set Director */
            mTextViewDirector.setText(new StringBuilder().append(getString(R.string.detail_movie_creator))
                    .append(" ")
                    .append(asset.getMetadata() != null && asset.getMetadata().getDirector() != null ? DeviceUtils.joinWithComma(asset.getMetadata().getDirector()) : getString(R.string.detail_not_available)).toString());

            /* Set actions */
            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the heart image as the menu container with a null progress bar, so
                    // onFavoriteClicked takes the full-screen loading path when the image has no
                    // tag.
                    onFavoriteClicked(mImageViewFav, null, asset);
                }
            });
            mLinearLayoutFav.setVisibility(View.VISIBLE);
            mLinearLayoutNot.setVisibility(View.GONE);
            mLinearLayoutShare.setOnClickListener(v -> MovieDetailFragment.this.onShareClicked(asset, v));
            // Share is shown only when the asset reports itself as shareable.
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);

            /* Reproductor en vivo */
            mTextViewTime.setText(R.string.home_text_inlive);
            mTextViewTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback goes through onPlayClick, which resumes from the activity's saved
                    // position when one is set.
                    MovieDetailFragment.this.onPlayClick(element);
                }
            });

            /* Carga network */
            if (asset.getType().equalsIgnoreCase("Placeholder")
                    && asset.getMetadata() != null && asset.getMetadata().getNetworkId() != null) {
                // The network logo is loaded only for assets of type "Placeholder" that carry a
                // network id in their metadata.
                ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork, asset.getMetadata().getNetworkId());
            }
        }
        if (element instanceof Content) {
            Content content = (Content) element;
            ContentImageLoader.loadImage(getActivity(), mImagenAsset, content.getImages(), true);

            mTextViewTitle.setText(content.getTitle());
            /* Set detailed description */
            String duration = null;
            if (content.getDuration() != null) {
                // Dividing by 60.0 and then truncating gives the same minutes as the Asset branch
                // for positive durations; for example, 3600 s gives "1 h " with no minute part.
                int minutes = (int) (content.getDuration() / 60.0);
                int hours = minutes / 60;
                minutes = minutes % 60;

                duration = (hours > 0 ? hours + " h " : "");
                duration += minutes > 0 ? minutes + " min " : "";
            }
            // Unlike the Asset branch, the detail line and the description are always set and
            // never hidden, even when they are empty.
            String detailed = ((content.getRelease() != null) ? content.getRelease() + "     " : "")
                    + RatingFormatter.normalizeRating(DeviceUtils.joinWithComma(content.getRatings())) + "     "
                    + ((duration != null) ? duration + "     " : getString(R.string.nothing))
                    + DeviceUtils.joinWithComma(content.getGenres());
            mTextViewDetail.setText(detailed.trim());
            mTextViewDescription.setText(content.getDescription());

            // Related items are requested by content id rather than by labels, and the related
            // section is not hidden beforehand in this branch.
            presenter.loadRelatedContent(content.getId());

            // Without a participants object, cast and director both fall back to the not-available
            // text; an empty list is handled the same way.
            if (content.getParticipants() != null) {
                /* Set Cast */
                if (content.getParticipants().getCast() != null && content.getParticipants().getCast().size() > 0) {
                    mTextViewCast.setText(getString(R.string.detail_movie_cast)
                            + " " + DeviceUtils.joinWithComma(content.getParticipants().getCast()));
                } else {
                    mTextViewCast.setText(getString(R.string.detail_movie_cast)
                            + " " + getString(R.string.detail_not_available));
                }
                /* Set Director */
                if (content.getParticipants().getDirector() != null && content.getParticipants().getDirector().size() > 0) {
                    mTextViewDirector.setText(getString(R.string.detail_movie_creator)
                            + " " + DeviceUtils.joinWithComma(content.getParticipants().getDirector()));
                } else {
                    mTextViewDirector.setText(getString(R.string.detail_movie_creator)
                            + " " + getString(R.string.detail_not_available));
                }
            } else {
                mTextViewCast.setText(getString(R.string.detail_movie_cast)
                        + " " + getString(R.string.detail_not_available));
                mTextViewDirector.setText(getString(R.string.detail_movie_creator)
                        + " " + getString(R.string.detail_not_available));
            }

            /* Set actions */
            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFavoriteClicked(mImageViewFav, null, content);
                }
            });
            mLinearLayoutFav.setVisibility(View.VISIBLE);
            mLinearLayoutNot.setVisibility(View.GONE);

            /* Reproductor en vivo */
            mTextViewTime.setText(R.string.home_text_inlive);
            mTextViewTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MovieDetailFragment.this.onPlayClick(element);
                }
            });

            /* Carga network */
            if (content.getNetworks() != null && content.getNetworks().size() > 0) {
                // Only the first network's logo is shown, and only when that entry names a
                // network.
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null) {
                    ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork, network.getNetwork());
                }
            }
        }

        // Sizes the network icon to the 80 dimension on tablets and the 60 dimension otherwise,
        // whether or not a logo was loaded.
        if (mImageViewNetwork != null) {
            ViewGroup.LayoutParams layoutParams = mImageViewNetwork.getLayoutParams();
            layoutParams.width = (DeviceUtils.isTablet()) ? getResources().getDimensionPixelSize(R.dimen.dimen_80) : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            layoutParams.height = (DeviceUtils.isTablet()) ? getResources().getDimensionPixelSize(R.dimen.dimen_80) : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            mImageViewNetwork.setLayoutParams(layoutParams);
        }
    }

    private void onShareClicked(Asset asset, View view) {
        shareContent(asset);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading)
            showLoading();
        else
            hideLoading();
    }

    @Override
    public void onShowHomeAssetMenu() {
        if (!isResumed)
            return;
        showHomeAssetMenu();
    }

    @Override
    public void showError(Throwable throwable) {
        /* Restore view */
        hideLoading();
        // The menu and progress bar are restored before the resumed check, so they are not left in
        // their loading state even when no message is shown.
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);

        if (!isResumed)
            return;
        // Connection failures produce no message here, only the view restoration above.
        if (throwable instanceof ConnectException) {
            // connection errors are not reported here
        } else {
            final ApiException apiException = (throwable instanceof ApiException) ? ((ApiException) throwable) : null;
            if (apiException == null) {

                // A plain error whose message mentions "hostname" is treated as being offline; any
                // other plain error shows its message in a snackbar.
                if (throwable.getMessage() != null && throwable.getMessage().contains("hostname"))
                    showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
                else
                    showErrorSnackbar(throwable.getMessage());
            } else {
                // HTTP 401 shows the authorization-failed dialog and 404 shows the invalid-id
                // dialog; every other code falls back to a snackbar with the message.
                switch (apiException.getCode()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                        showErrorDialog(R.string.error_player_authorization_failed);
                        break;

                    case HttpURLConnection.HTTP_NOT_FOUND:
                        showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
                        break;

                    default:
                        showErrorSnackbar(throwable.getMessage());
                        break;
                }
            }
        }
    }

    @Override
    public void onShareClick(Object object) {
        shareContent(object);
    }

    @Override
    public void onPlayClick(Object item) {
        if (!isResumed)
            return;
        // -1 means no saved position; any other value of the static
        // DetailActivity.playbackPosition resumes playback at that time instead of starting from
        // the beginning.
        if (DetailActivity.playbackPosition != -1) {
            double currentTime = DetailActivity.playbackPosition;
            playContentAtTime(currentTime, item);
        } else {
            playContent(item);
        }
    }

    @Override
    public void onDetailClick(Object content) {
        if (!isResumed)
            return;
        openDetail(content);
    }

    @Override
    public void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar) {
        // Both views are used without null checks, so callers must pass a non-null menuContainer
        // and progressBar; they are kept for onFavoriteUpdated to restore later.
        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        currentItem = item;
        menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        toggleFavorite(item);
    }

    @Override
    public void onFavoriteUpdated() {
        if (!isResumed)
            return;
        hideLoading();
        // Only Asset favorites are mirrored into ProfileManager, which refreshFavoriteIcon reads
        // for assets on resume; Content favorites are not recorded here.
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            if (isFavorite)
                ProfileManager.addFavourite(asset.getId());
            else
                ProfileManager.removeFavourite(asset.getId());
        }
        // menuContainer is dereferenced here before the null check below, so a favorite click must
        // have set it first; an untagged container is assumed to be an ImageView.
        if (menuContainer.getTag() == null) {
            ((ImageView) menuContainer).setImageResource((isFavorite) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }
        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        // Sets the REFRESH_FAVORITE preference to true after every favorite change.
        PreferenceStore.put("REFRESH_FAVORITE", true, true);
        if (menuContainer != null) menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        // Sets the icon again for any ImageView container with the same blue-for-favorite mapping,
        // which also covers tagged containers skipped above.
        if (menuContainer instanceof ImageView)
            ((ImageView) menuContainer).setImageResource((!isFavorite) ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
    }

    @Override
    public void addFavorite(String contentId) {
        presenter.addFavorite(contentId);
    }

    @Override
    public void removeFavorite(String contentId) {
        presenter.removeFavorite(contentId);
    }

    @Override
    public void onNotificationClick(Object object, View notificationIcon) {
        this.notificationIcon = notificationIcon;
        // The icon is stored in the shared notificationIcon field before the toggle, so the
        // base-class toggle can update it.
        toggleNotification(object);
    }

    @Override
    public void onRelatedLoaded(List<Object> items) {
        if (!isResumed)
            return;

        // The item being shown is removed from the related list first, so a list that held only
        // that item ends up empty and builds nothing.
        if (element instanceof Asset) {
            AssetImageLoader.excludeCurrent((Asset) element, items);
        } else if (element instanceof Content) {
            ContentImageLoader.excludeCurrent((Content) element, items);
        }

        if (items != null && items.size() > 0 && this.relatedAdapter == null) {
            mLinearLayoutRelated.setVisibility(View.VISIBLE);

            // Only the first item's type decides whether the whole list is treated as Content, and
            // each item is then cast as Content; "Serie" types are renamed to "Series" in place.
            if (items.get(0) instanceof Content) {
                for (int i = 0; i < items.size(); i++) {
                    Content content = (Content) items.get(i);
                    // Cambiar el nombre de Serie a Series
                    if (content.getContentType().equalsIgnoreCase("Serie")) {
                        content.setContentType("Series");
                        items.set(i, content);
                    }
                }
            }

            mRecyclerViewRelated.setHasFixedSize(true);
            mRecyclerViewRelated.setNestedScrollingEnabled(false);
            mRecyclerViewRelated.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // The adapter gets its own copy, while the see-all listener keeps the original items
            // list, including any renamed types.
            List<Object> finalItems = new ArrayList<>();
            finalItems.addAll(items);
            relatedAdapter = new RelatedAdapter(this);
            relatedAdapter.setItems(finalItems);
            mRecyclerViewRelated.setAdapter(relatedAdapter);

            mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The related list is serialized to JSON only when the user taps, stored under
                    // SEEALL_VALUES, and SeeAllActivity is opened with the related title.
                    PreferenceStore.put("SEEALL_VALUES", DeviceUtils.toJson(new ArrayList<Object>(items)), true);
                    Intent intent = new Intent(MovieDetailFragment.this.getActivity(), SeeAllActivity.class);
                    intent.putExtra("EXTRA_TITLE", getString(R.string.detail_related));
                    MovieDetailFragment.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void addToolboxFavorite(String contentId) {
        presenter.addToolboxFavorite(contentId);
    }

    @Override
    public void removeToolboxFavorite(String contentId) {
        presenter.removeToolboxFavorite(contentId);
    }

    @Override
    public void openToolboxItem(String element) {
        presenter.openToolboxItem(element);
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
    }

    /**
     * Stores the views and the item in the shared fields that onFavoriteUpdated later reads. An
     * untagged container, as with the detail heart, triggers full-screen loading; a tagged one
     * swaps to its progress bar. The presenter call is then chosen by the item's type.
     */
    public void onFavoriteClicked(View menuContainer, ProgressBar progressBar, Object currentItem) {

        if (!isResumed)
            return;

        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        this.currentItem = currentItem;

        if (menuContainer.getTag() == null) {
            showLoading();
        } else {
            if (this.menuContainer != null) this.menuContainer.setVisibility(View.GONE);
            if (this.progressBar != null) this.progressBar.setVisibility(View.VISIBLE);
        }
        if (currentItem instanceof Asset) {
            presenter.onAssetFavoriteClick();
        }
        if (currentItem instanceof Content) {
            presenter.onContentFavoriteClick();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the favorite state each time the fragment resumes, so the heart matches the
        // stored favorites.
        refreshFavoriteIcon();
    }

    /**
     * Does nothing before element is set. Asset favorites are checked through ProfileManager and
     * Content favorites through ContentImageLoader.isToolboxFavorite, and the blue icon means
     * favorite.
     */
    public final void refreshFavoriteIcon() {
        if (element != null) {
            if (element instanceof Asset) {
                Asset asset = (Asset) element;
                mImageViewFav.setImageResource((ProfileManager.isFavourite(asset.getId())) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
            }
            if (element instanceof Content) {
                Content content = (Content) element;
                mImageViewFav.setImageResource((ContentImageLoader.isToolboxFavorite(content.getId())) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
            }
        }
    }
}
