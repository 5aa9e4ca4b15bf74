/*
 * Shows the detail screen of a series that opens from either an Asset or a Content item, and lists
 * its episodes season by season. setupViews reads the item from the arguments, fills what it can
 * at once and asks the presenter for the rest. The presenter's callbacks then fill the shared
 * season maps and the detail line: onSeasonsLoaded creates the asset season keys and
 * onAssetsLoaded fills them, while onContentsLoaded builds the content map in one pass. Season
 * switching, favourites, playback and scroll fading all read the same fields (element, asset, the
 * two maps and hitRect), and every callback that touches views first returns early unless the
 * fragment is resumed.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Ooyala.asset.Parent;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiException;
import unnamed.AssetImageLoader;
import unnamed.ContentImageLoader;
import unnamed.DeviceUtils;
import unnamed.EpisodeAdapter;
import unnamed.PlayerBaseFragment;
import unnamed.PopupMenuWrapper;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;
import unnamed.RecyclerItemAdapter;
import unnamed.SerieDetailPresenter;

/**
 * The view and presenter types are tied together through the generic base class, and the fragment
 * listens to its own scroll view to fade the header image and background.
 */
public class SerieDetailFragment
        extends PlayerBaseFragment<SerieDetailPresenter.SerieDetailView, SerieDetailPresenter>
        implements SerieDetailPresenter.SerieDetailView, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.imagen_asset) public ImageView mImagenAsset;
    @BindView(R.id.img_arrow) public ImageView mImageViewSeaso;
    @BindView(R.id.ll_fav) public LinearLayout mLinearLayoutFav;
    @BindView(R.id.ll_share) public LinearLayout mLinearLayoutShare;
    @BindView(R.id.tv_description) public TextView mTextViewDescription;
    @BindView(R.id.tv_title) public TextView mTextViewTitle;
    @BindView(R.id.tv_detail) public TextView mTextViewDetail;
    @BindView(R.id.tv_cast) public TextView mTextViewCast;
    @BindView(R.id.tv_director) public TextView mTextViewDirector;
    @BindView(R.id.ll_season) public LinearLayout mLinearLayoutSeason;
    @BindView(R.id.recyclerview_season) public GridRecyclerView mRecyclerViewSeason;
    @BindView(R.id.text_season) public TextView mTextViewSeason;
    @BindView(R.id.ll_season_detail) public LinearLayout mLinearLayoutSeasonDetail;
    @BindView(R.id.scrollView_main) public NestedScrollView mScrollViewMain;
    @BindView(R.id.rl_container) public RelativeLayout mRelativeContainer;
    @BindView(R.id.view_bg) public View mViewBg;
    @BindView(R.id.img_fav) public ImageView mImageViewFav;
    @BindView(R.id.img_network2) public ImageView mImageViewNetwork;

    /**
     * The item being shown, either an Asset or a Content. It is set to null for a season Asset and
     * later replaced by the loaded detail asset in onAssetDetailLoaded.
     */
    public Object element;
    /**
     * Holds the season Asset the screen was opened with, so onAssetsLoaded opens that season's
     * list instead of the first one.
     */
    public Object pendingSeason;
    /**
     * Hit rectangle whose bottom edge sets the scroll distance for the fades. It stays null until
     * the first posted measurement runs, and onScrollChange does nothing before then.
     */
    public Rect hitRect;
    /**
     * Toolbar height in pixels. It stays 0 when the theme does not resolve the action bar size
     * attribute.
     */
    public int actionBarHeight;

    /**
     * Detail asset from onAssetDetailLoaded. It is used for the favourite icon and for sharing,
     * and is null until that callback runs.
     */
    public Asset asset;

    /**
     * Maps a season display name to its episode assets. Keys come from onSeasonsLoaded and the
     * lists are filled by onAssetsLoaded.
     */
    public HashMap<String, ArrayList<Asset>> assetsBySeason;
    /**
     * Maps a season number to its episode contents, rebuilt on each onContentsLoaded call.
     */
    public HashMap<Integer, ArrayList<Content>> contentsBySeason;

    /**
     * The argument is cast to Serializable, so passing an object that does not implement it throws
     * ClassCastException here rather than later.
     */
    public static SerieDetailFragment newInstance(Object assetOrContent) {
        SerieDetailFragment fragment = new SerieDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ELEMENT", (Serializable) assetOrContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_detail_serie;
    }

    @Override public SerieDetailPresenter createPresenter() {
        return new SerieDetailPresenter();
    }

    /**
     * Lays out the screen, reads the item and starts the loads that fill the rest of the screen.
     * For an Asset it loads by the asset id, and for a Content it loads by the content id or the
     * series id. The values this sets (element, pendingSeason, hitRect) decide what the presenter
     * callbacks show later.
     */
    @Override public void setupViews() {
        //Show the content detail under action bar
        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
        // Pushes the container down by the toolbar height so the detail starts below it instead of
        // under it.
        params.setMargins(0, actionBarHeight, 0, 0);
        mRelativeContainer.setLayoutParams(params);

        mScrollViewMain.setOnScrollChangeListener(this);

        // The title has no size until layout has run, so its rectangle is measured in a posted
        // runnable. The null check covers a view that was unbound before the runnable ran.
        mTextViewTitle.post(new Runnable() {
            @Override public void run() {
                hitRect = new Rect();
                if (mTextViewTitle != null) {
                    mTextViewTitle.getHitRect(hitRect);
                }
            }
        });

        element = getArguments().getSerializable("EXTRA_ELEMENT");
        // Sharing stays hidden until onAssetDetailLoaded checks whether the asset is shareable.
        mLinearLayoutShare.setVisibility(View.GONE);

        if (element instanceof Asset) {
            final Asset asset = (Asset) element;
            // An item with parents, for example an episode whose first parent is its series, loads
            // the list through that first parent's id. An item without parents is assumed to be
            // the series itself.
            if (asset.getParents() != null && asset.getParents().size() > 0) {
                presenter.loadSerieAssets(asset.getParents().get(0).getId());
            } else {
                presenter.loadSerieAssets(asset.getId());
            }

            // A season is not kept as element. It is parked in pendingSeason so that
            // onAssetsLoaded later opens that season, and refreshFavIcon skips the icon until the
            // detail asset sets element again.
            if (asset.getType().equalsIgnoreCase("Season")) {
                pendingSeason = element;
                element = null;
            }

            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                if (asset.getMetadata() != null && asset.getMetadata().getNetworkId() != null) {
                    ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork,
                            asset.getMetadata().getNetworkId());
                }
            }
        }

        if (element instanceof Content) {
            final Content content = (Content) element;

            ContentImageLoader.loadImages(getActivity(), mImagenAsset, content.getImages());

            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onFavoriteClick(mImageViewFav, null, content);
                }
            });

            mLinearLayoutFav.setVisibility(View.VISIBLE);

            // An episode shows and loads its series, not itself, so the title and the episode list
            // belong to the whole series.
            if (content.getContentType().equalsIgnoreCase("Episode")) {
                presenter.loadSerieContents(content.getSerie().getId());
                mTextViewTitle.setText(content.getSerie().getTitle());
            } else {
                presenter.loadSerieContents(content.getId());
                mTextViewTitle.setText(content.getTitle());
            }

            // The parts are joined with five spaces. For example, a release value R, ratings X and
            // genres A, B give "R     X'     A, B", where X' is the normalised rating. A missing
            // release or rating simply drops that part.
            String detail = "";
            if (content.getRelease() != null && content.getRelease() > 0L) {
                detail += content.getRelease() + "     ";
            }
            if (content.getRatings() != null && !content.getRatings().isEmpty()) {
                detail += RatingFormatter.normalizeRating(DeviceUtils.joinWithComma(content.getRatings())) + "     ";
            }
            detail += DeviceUtils.joinWithComma(content.getGenres());
            mTextViewDetail.setText(detail);
            mTextViewDescription.setText(content.getDescription());

            // Cast and director each fall back to the "not available" text. This happens when the
            // participants object is missing or when its list is null or empty.
            if (content.getParticipants() != null) {
                if (content.getParticipants().getCast() != null
                        && content.getParticipants().getCast().size() > 0) {
                    mTextViewCast.setText(getString(R.string.detail_movie_cast) + " " + DeviceUtils.joinWithComma(
                            content.getParticipants().getCast()));
                } else {
                    mTextViewCast.setText(getString(R.string.detail_movie_cast) + " " + getString(
                            R.string.detail_not_available));
                }

                if (content.getParticipants().getDirector() != null
                        && content.getParticipants().getDirector().size() > 0) {
                    mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " " + DeviceUtils
                            .joinWithComma(content.getParticipants().getDirector()));
                } else {
                    mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " " + getString(
                            R.string.detail_not_available));
                }
            } else {
                mTextViewCast.setText(
                        getString(R.string.detail_movie_cast) + " " + getString(R.string.detail_not_available));
                mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " " + getString(
                        R.string.detail_not_available));
            }

            // Only the first network entry is used for the logo, and only when it carries a
            // network value.
            if (content.getNetworks() != null && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null) {
                    ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork, network.getNetwork());
                }
            }
        }

        // The network logo is sized per device class, using the 80 dimension on tablets and the 60
        // dimension elsewhere.
        if (mImageViewNetwork != null) {
            ViewGroup.LayoutParams paramsImageNetwork = mImageViewNetwork.getLayoutParams();
            paramsImageNetwork.width = DeviceUtils.isTablet() ? getResources().getDimensionPixelSize(R.dimen.dimen_80)
                    : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            paramsImageNetwork.height =
                    DeviceUtils.isTablet() ? getResources().getDimensionPixelSize(R.dimen.dimen_80)
                            : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            mImageViewNetwork.setLayoutParams(paramsImageNetwork);
        }
    }

    /**
     * The favourite state can change on other screens, so the icon is read again on every resume.
     */
    @Override public void onResume() {
        super.onResume();
        refreshFavIcon();
    }

    /**
     * Chooses the blue or white heart from the stored favourite state. Assets are looked up in
     * ProfileManager by the detail asset's id. Content episodes are looked up by their series id,
     * and other content by its own id. Nothing changes while element is null, or while it is an
     * Asset and the detail asset has not loaded yet.
     */
    public final void refreshFavIcon() {
        if (element != null) {
            if (element instanceof Asset && asset != null) {
                mImageViewFav.setImageResource(ProfileManager.isFavourite(asset.getId())
                        ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
            }

            if (element instanceof Content) {
                Content content = (Content) element;
                if (content.getContentType().equalsIgnoreCase("Episode")) {
                    mImageViewFav.setImageResource(
                            ContentImageLoader.isToolboxFavorite(content.getSerie().getId()) ? R.drawable
                                    .ic_favorite_blue : R.drawable.ic_favorite_white);
                } else {
                    mImageViewFav.setImageResource(
                            ContentImageLoader.isToolboxFavorite(content.getId()) ? R.drawable.ic_favorite_blue
                                    : R.drawable.ic_favorite_white);
                }
            }
        }
    }

    /**
     * Both fades use scrollY against hitRect.bottom. With a bottom of 200 and scrollY 50, the
     * image alpha is 0.75 and the background alpha is 63.75, which is cast to 63.
     */
    @Override public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY,
            int oldScrollX, int oldScrollY) {
        if (hitRect != null) {
            float alpha = computeAlpha(scrollY);
            mImagenAsset.setAlpha(alpha);
            float bgAlpha = computeScrollAlpha(scrollY);
            setBackgroundColorAlpha((int) bgAlpha);
        }
    }

    /**
     * Counts the seasons of an asset series and creates one empty list per distinct season name.
     * Duplicate names share a single key. The count is appended to whatever the detail line holds
     * at that moment, and trim() removes the leading spaces when that line was empty.
     */
    @Override public void onSeasonsLoaded(final ResponseAsset asset) {
        if (!this.isResumed) return;

        if (asset.getAssets() != null && asset.getAssets().size() > 0) {
            String detail = mTextViewDetail.getText().toString() + "     ";
            detail += (asset.getAssets().size() > 1) ? asset.getAssets().size() + " " + getString(
                    R.string.detail_serie_seasons) : "1 " + getString(R.string.detail_serie_season);
            mTextViewDetail.setText(detail.trim());
            // The arrow that hints at the season menu is shown only when there is more than one
            // season. INVISIBLE keeps its space in the layout.
            mImageViewSeaso.setVisibility(asset.getAssets().size() > 1 ? View.VISIBLE : View.INVISIBLE);

            assetsBySeason = new HashMap<>();
            for (final Asset seasonAsset : asset.getAssets()) {
                if (!assetsBySeason.containsKey(seasonAsset.getDisplayName())) {
                    assetsBySeason.put(seasonAsset.getDisplayName(), new ArrayList<Asset>());
                }
            }
        }
    }

    /**
     * Fills the season lists with episode assets and opens one season. It reads assetsBySeason
     * without a null check, so onSeasonsLoaded must have created the map first. An empty or
     * missing result is sent to onError as a 404, which shows the invalid-file dialog and goes
     * back.
     */
    @Override public void onAssetsLoaded(final ResponseAsset asset) {
        if (!this.isResumed) return;

        if (asset.getAssets() != null && asset.getAssets().size() > 0) {
            List<Asset> assetsList = new ArrayList<>();
            for (Asset a : asset.getAssets()) {
                // Assets with a null or empty type are left out of the list entirely.
                if (a.getType() != null && !a.getType().isEmpty()) {
                    try {
                        // When the metadata has episode number 0, the number is taken from the
                        // display name. For example, "Name, Episodio 4" splits into "Name" and "
                        // 4", which trims and parses to 4. A suffix that does not parse throws, is
                        // caught, and leaves the number at 0.
                        if (a.getMetadata() != null && a.getMetadata().getEpisodeNumber() == 0
                                && a.getDisplayName().contains(", Episodio")) {
                            String[] splited = a.getDisplayName().split(", Episodio");
                            a.getMetadata().setEpisodeNumber(Integer.parseInt(splited[1].trim()));
                        }
                    } catch (Exception e) {
                        // Keeps the episode number from the metadata
                    }

                    try {
                        // Same recovery for the ", Episode" suffix. The two suffixes differ after
                        // "Episod", so a name matches at most one of them.
                        if (a.getMetadata() != null && a.getMetadata().getEpisodeNumber() == 0
                                && a.getDisplayName().contains(", Episode")) {
                            String[] splited = a.getDisplayName().split(", Episode");
                            a.getMetadata().setEpisodeNumber(Integer.parseInt(splited[1].trim()));
                        }
                    } catch (Exception e) {
                        // Keeps the episode number from the metadata
                    }
                    assetsList.add(a);
                }
            }

            // Sorting happens before grouping so that each season list receives its episodes in
            // ascending episode order. The comparator reads the metadata of every kept asset.
            Collections.sort(assetsList, new Comparator<Asset>() {
                @Override public int compare(Asset o1, Asset o2) {
                    return Integer.compare(o1.getMetadata().getEpisodeNumber(),
                            o2.getMetadata().getEpisodeNumber());
                }
            });

            // An asset is added once for each parent whose display name is an existing season key
            // and whose type is Season. Parents that match no key are ignored.
            for (Asset a : assetsList) {
                if (a.getParents() != null && a.getParents().size() > 0) {
                    for (Parent p : a.getParents()) {
                        if (assetsBySeason.containsKey(p.getDisplayName())) {
                            if ("Season".equalsIgnoreCase(p.getType())) {
                                assetsBySeason.get(p.getDisplayName()).add(a);
                            }
                        }
                    }
                }
            }

            // The TreeMap orders the season names as strings, so seasons[0] is the smallest name
            // in string order, not in numeric order.
            TreeMap<String, ArrayList<Asset>> treemap = new TreeMap<>(assetsBySeason);
            Object[] seasons = treemap.keySet().toArray();
            Asset selectedAsset = (Asset) (element);

            // The season the screen was opened with wins. Otherwise an episode opens its first
            // parent's season, and anything else opens the first season. If that first parent's
            // name is not a key, showSeasonAssets shows nothing.
            if (pendingSeason != null && pendingSeason instanceof Asset) {
                showSeasonAssets(((Asset) pendingSeason).getDisplayName());
            } else if (selectedAsset.getType().equalsIgnoreCase("Episode")) {
                if (selectedAsset.getParents() != null && selectedAsset.getParents().size() > 0) {
                    showSeasonAssets(String.valueOf(selectedAsset.getParents().get(0).getDisplayName()));
                } else {
                    showSeasonAssets(String.valueOf(seasons[0]));
                }
            } else {
                showSeasonAssets(String.valueOf(seasons[0]));
            }
        } else {
            onError(new ApiException(null, HttpURLConnection.HTTP_NOT_FOUND));
        }
    }

    /**
     * Shows the series detail asset and makes it the current element. It builds the detail line,
     * cast, director, title and description, wires up the favourite and share buttons, and then
     * refreshes the heart. Only the first asset of the response is used.
     */
    @Override public void onAssetDetailLoaded(final ResponseAsset responseAsset) {
        if (!this.isResumed) return;

        if (responseAsset.getAssets() != null && responseAsset.getAssets().size() > 0) {
            asset = responseAsset.getAssets().get(0);
            element = asset;

            String contentId = null;
            if (asset.getMetadata() != null) {
                contentId = asset.getMetadata().getContentId();
            }

            AssetImageLoader.loadImage(getActivity(), mImagenAsset, asset.getImages(),
                    contentId);

            String detailString = "";
            // A year of 0 or below is treated as missing and adds nothing to the line.
            if (asset.getMetadata() != null && asset.getMetadata().getYear() > 0) {
                detailString += asset.getMetadata().getYear() + "";
            }

            if (asset.getMetadata() != null && asset.getMetadata().getRating() != null
                    && !asset.getMetadata().getRating().isEmpty()) {
                // The five-space separator is added only when something already precedes it, so
                // the line never starts with spaces.
                detailString += (detailString.isEmpty()) ?
                        RatingFormatter.normalizeRating(asset.getMetadata().getRating()) :
                        "     " + RatingFormatter.normalizeRating(asset.getMetadata().getRating());
            }

            // Label display names are joined with ", ". For example, labels A and B give "A, B",
            // which is appended after any year or rating.
            if (asset.getLabels() != null && asset.getLabels().size() > 0) {
                String genres = null;
                for (Label label : asset.getLabels()) {
                    if (genres == null) {
                        genres = label.getDisplayName();
                    } else {
                        genres += ", " + label.getDisplayName();
                    }
                }

                if (genres != null && !genres.isEmpty()) {
                    detailString +=
                            (detailString.isEmpty()) ? genres : "     " + genres;
                }
            }

            mTextViewDetail.setText(detailString);
            // Cast and director fall back to "not available" only when the list is null. An empty
            // list is passed to the join helper as it is.
            mTextViewCast.setText(getString(R.string.detail_movie_cast) + " "
                    + ((asset.getMetadata() != null && asset.getMetadata().getActor() != null) ? DeviceUtils.joinWithComma(
                    asset.getMetadata().getActor()) : getString(R.string.detail_not_available)));
            mTextViewDirector.setText(getString(R.string.detail_movie_creator) + " "
                    + ((asset.getMetadata() != null && asset.getMetadata().getDirector() != null) ? DeviceUtils.joinWithComma(
                    asset.getMetadata().getDirector()) : getString(R.string.detail_not_available)));
            mTextViewTitle.setText(asset.getDisplayName());
            mTextViewDescription.setText(asset.getMetadata() != null ? asset.getMetadata().getDescription() : null);

            mLinearLayoutFav.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    onFavoriteClick(mImageViewFav, null, asset);
                }
            });

            mLinearLayoutShare.setOnClickListener(view -> onShareClick(view));
            // The share row becomes visible only for shareable assets, since setupViews hid it.
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);

            refreshFavIcon();
        }
    }

    /**
     * Groups the contents of a series by season number, adds the season count to the detail line
     * and opens a season. An episode opens its own season, and anything else opens the lowest
     * season number. An empty or missing list changes nothing on screen.
     */
    @Override public void onContentsLoaded(final ResponseContent mContentToolBox) {
        if (!this.isResumed) return;

        if (mContentToolBox.getContents() != null && mContentToolBox.getContents().size() > 0) {
            contentsBySeason = new HashMap<>();
            List<Content> contentsList = new ArrayList<>(mContentToolBox.getContents());
            for (final Content content : contentsList) {
                // Each content is added to a copy of its season's list, and the copy replaces the
                // old list, so lists keep their arrival order until showSeasonContents sorts them.
                if (hasSeason(content.getSeason())) {
                    ArrayList<Content> contentsPerSeason =
                            new ArrayList<>(contentsBySeason.get(content.getSeason()));
                    contentsPerSeason.add(content);
                    contentsBySeason.put(content.getSeason(), contentsPerSeason);
                } else {
                    ArrayList<Content> contentsPerSeason = new ArrayList<>();
                    contentsPerSeason.add(content);
                    contentsBySeason.put(content.getSeason(), contentsPerSeason);
                }
            }

            TreeMap<Integer, ArrayList<Content>> treemap = new TreeMap<>(contentsBySeason);
            Object[] seasons = treemap.keySet().toArray();

            String detail = mTextViewDetail.getText().toString() + "     ";
            detail += (seasons.length > 1) ? seasons.length + " " + getString(
                    R.string.detail_serie_seasons) : "1 " + getString(R.string.detail_serie_season);
            mTextViewDetail.setText(detail.trim());
            mImageViewSeaso.setVisibility(seasons.length > 1 ? View.VISIBLE : View.INVISIBLE);

            // element is cast to Content here, so this callback relies on setupViews having
            // started from a Content item.
            Content selectedContent = (Content) (element);
            if (selectedContent.getContentType().equalsIgnoreCase("Episode")) {
                showSeasonContents(selectedContent.getSeason());
            } else {
                showSeasonContents((int) seasons[0]);
            }
        }
    }

    /**
     * Walks the keys of contentsBySeason and compares each one with the given number after
     * unboxing. The result matches a containsKey lookup.
     */
    public final boolean hasSeason(int season) {
        boolean has = false;
        for (Map.Entry<Integer, ArrayList<Content>> seasonContent : contentsBySeason.entrySet()) {
            if (season == seasonContent.getKey()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Stores the tapped icon, its progress bar and the item in shared fields so the result
     * callbacks can restore them. An icon without a tag shows the screen-wide loading; a tagged
     * icon is hidden and its progress bar is shown instead. The presenter toggle is then chosen by
     * the item's class.
     */
    @Override public void onFavoriteClick(View menuIcon, ProgressBar progressBar, Object item) {
        if (!this.isResumed) return;

        this.menuContainer = menuIcon;
        this.progressBar = progressBar;
        this.currentItem = item;

        if (menuIcon.getTag() == null) {
            showLoading();
        } else {
            this.menuContainer.setVisibility(View.GONE);
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
        }

        if (item instanceof Asset) {
            presenter.toggleAssetFavorite();
        }

        if (item instanceof Content) {
            presenter.toggleContentFavorite();
        }
    }

    /**
     * Shows the episode list of a season by its display name, and does nothing when the maps are
     * not ready or the name is unknown. Each call builds a new one-column layout manager, a new
     * adapter and a new entry animation, replacing the previous list.
     */
    public final void showSeasonAssets(final String season) {
        if (assetsBySeason != null && assetsBySeason.containsKey(season)) {
            mLinearLayoutSeasonDetail.setVisibility(View.VISIBLE);
            mTextViewSeason.setText(season);

            LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // Nested scrolling is turned off so the list scrolls with the outer scroll view
            // instead of on its own.
            mRecyclerViewSeason.setHasFixedSize(true);
            mRecyclerViewSeason.setNestedScrollingEnabled(false);
            mRecyclerViewSeason.setLayoutManager(layoutManager);

            // The list is copied and sorted again by episode number, so the menu path gets the
            // same order as the first load.
            List<Asset> assetsList = new ArrayList<>(assetsBySeason.get(season));
            Collections.sort(assetsList, new Comparator<Asset>() {
                @Override public int compare(Asset o1, Asset o2) {
                    return Integer.compare(o1.getMetadata().getEpisodeNumber(),
                            o2.getMetadata().getEpisodeNumber());
                }
            });

            RecyclerItemAdapter seasonAdapter = new EpisodeAdapter(this);
            seasonAdapter.setItems(new ArrayList<Object>(assetsList));
            mRecyclerViewSeason.setAdapter(seasonAdapter);
            LayoutAnimationController controllerSeason =
                    AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
            mRecyclerViewSeason.setLayoutAnimation(controllerSeason);

            // On tablets the fade distance is remeasured from the episode list's rectangle once it
            // is laid out, replacing the title's rectangle.
            if (DeviceUtils.isTablet()) {
                mRecyclerViewSeason.post(new Runnable() {
                    @Override public void run() {
                        hitRect = new Rect();
                        if (mRecyclerViewSeason != null) {
                            mRecyclerViewSeason.getHitRect(hitRect);
                        }
                    }
                });
            }
        }
    }

    /**
     * The same as showSeasonAssets, keyed by season number. The header reads the season label
     * followed by the number, and the contents are sorted by their episode field.
     */
    public final void showSeasonContents(final int season) {
        if (contentsBySeason != null && contentsBySeason.containsKey(season)) {
            mLinearLayoutSeasonDetail.setVisibility(View.VISIBLE);
            mTextViewSeason.setText(getString(R.string.detail_serie_season) + " " + season);

            LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewSeason.setHasFixedSize(true);
            mRecyclerViewSeason.setNestedScrollingEnabled(false);
            mRecyclerViewSeason.setLayoutManager(layoutManager);

            List<Content> contentsList = new ArrayList<>(contentsBySeason.get(season));
            Collections.sort(contentsList, new Comparator<Content>() {
                @Override public int compare(Content o1, Content o2) {
                    return Integer.compare(o1.getEpisode(), o2.getEpisode());
                }
            });

            RecyclerItemAdapter seasonAdapter = new EpisodeAdapter(this);
            seasonAdapter.setItems(new ArrayList<Object>(contentsList));
            mRecyclerViewSeason.setAdapter(seasonAdapter);
            LayoutAnimationController controllerSeason =
                    AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
            mRecyclerViewSeason.setLayoutAnimation(controllerSeason);

            if (DeviceUtils.isTablet()) {
                mRecyclerViewSeason.post(new Runnable() {
                    @Override public void run() {
                        hitRect = new Rect();
                        if (mRecyclerViewSeason != null) {
                            mRecyclerViewSeason.getHitRect(hitRect);
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts the tapped icon back in place of its progress bar before it shows the offline dialog,
     * which has no click action.
     */
    @Override public void onToolboxOffline() {
        if (!this.isResumed) return;

        hideLoading();

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    }

    /**
     * The loading and the icon are restored before the resumed check, so a failure while paused
     * still clears them. Connection failures end silently. API errors branch on the HTTP code: 404
     * shows a dialog whose OK button goes back, and 401 shows the authorization error. A message
     * containing "hostname" is shown with the offline dialog, and anything else goes to a
     * snackbar.
     */
    @Override public void onError(Throwable e) {
        hideLoading();
        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (!this.isResumed) return;

        // Connection errors are not reported here
        if (e instanceof ConnectException) {
            return;
        }

        if (e instanceof ApiException) {
            switch (((ApiException) e).getCode()) {
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(getString(R.string.error_invalid_file), R.string.dialogs_ok,
                            new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialogInterface, int i) {
                                    getActivity().onBackPressed();
                                }
                            });
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;

                default:
                    showMessageDialog(e.getMessage());
                    break;
            }
        } else if (e.getMessage() != null && e.getMessage().contains("hostname")) {
            showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
        } else {
            showErrorSnackbar(e.getMessage());
        }
    }

    /**
     * Toggles the description between three lines ending in an ellipsis and unlimited lines. Any
     * max-lines value other than 3 is treated as expanded, so the first tap after that collapses
     * it.
     */
    @OnClick(R.id.tv_description) public void onClickOpenCloseDescription() {
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Builds the season menu from the map that matches the element's class, in sorted key order,
     * and shows it only when there is more than one season. With element null, as it is for a
     * season Asset before its detail loads, no menu is built.
     */
    @OnClick(R.id.ll_season) public void chancheSeason() {
        PopupMenuWrapper popupMenu = new PopupMenuWrapper(getContext(), mLinearLayoutSeason);
        if (element instanceof Asset) {
            TreeMap<String, ArrayList<Asset>> treemap = new TreeMap<>(assetsBySeason);
            popupMenu.getMenu().clear();
            for (Map.Entry<String, ArrayList<Asset>> entry : treemap.entrySet()) {
                popupMenu.getMenu().add(entry.getKey());
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenuWrapper.MenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    showSeasonAssets(item.getTitle().toString());
                    return true;
                }
            });

            if (assetsBySeason.size() > 1) {
                popupMenu.show();
            }
        }

        if (element instanceof Content) {
            TreeMap<Integer, ArrayList<Content>> treemap = new TreeMap<>(contentsBySeason);
            popupMenu.getMenu().clear();
            for (Map.Entry<Integer, ArrayList<Content>> entry : treemap.entrySet()) {
                popupMenu.getMenu().add(getString(R.string.detail_serie_season) + " " + entry.getKey());
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenuWrapper.MenuItemClickListener() {
                @Override public boolean onMenuItemClick(MenuItem item) {
                    // The number is read back from the menu title, the season label followed by a
                    // space and the number, by taking the second space-separated word. This
                    // assumes the label itself is one word.
                    showSeasonContents(
                            Integer.parseInt(item.getTitle().toString().split(" ")[1].trim()));
                    return true;
                }
            });

            if (contentsBySeason.size() > 1) {
                popupMenu.show();
            }
        }
    }

    @Override public void openToolboxItem(String id) {
        presenter.openToolboxItem(id);
    }

    @Override public void onEntitlementUrl(ResponseUrlToolbox responseUrlToolbox) {
        if (!this.isResumed) return;

        openEntitlementUrl(responseUrlToolbox);
    }

    /**
     * Forwards the presenter's loading state to the base class's loading indicator.
     */
    @Override public void onLoadingChanged(final boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Completes a favourite toggle, using isFavorite from the base class. Asset favourites are
     * mirrored into ProfileManager, while content favourites are not written here. The icon is
     * updated, a confirmation is shown and the REFRESH_FAVORITE preference is set. The icon and
     * progress bar are restored at the end.
     */
    @Override public void onFavoriteUpdated() {
        if (!this.isResumed) return;

        hideLoading();
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            if (isFavorite) {
                ProfileManager.addFavourite(asset.getId());
            } else {
                ProfileManager.removeFavourite(asset.getId());
            }
        }

        // Only an untagged icon, the heart on this screen, gets its image swapped at this point.
        if (menuContainer.getTag() == null) {
            ((ImageView) menuContainer).setImageResource(
                    isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }

        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        PreferenceStore.put("REFRESH_FAVORITE", true, true);

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Sets the heart image for any ImageView container, tagged or not, so the final image
        // always follows isFavorite.
        if (menuContainer instanceof ImageView) {
            ((ImageView) menuContainer).setImageResource(
                    !isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
        }
    }

    @Override public void addFavorite(String assetID) {
        presenter.addFavorite(assetID);
    }

    @Override public void addToolboxFavorite(String contentID) {
        presenter.addToolboxFavorite(contentID);
    }

    @Override public void removeFavorite(String assetID) {
        presenter.removeFavorite(assetID);
    }

    @Override public void removeToolboxFavorite(String contentID) {
        presenter.removeToolboxFavorite(contentID);
    }

    @Override public void onPlay(Object item) {
        if (!this.isResumed) return;

        // A playbackPosition of -1 means no position is saved, so playback starts from the
        // beginning. Any other value resumes at that time.
        if (DetailActivity.playbackPosition != -1) {
            playContentAtTime(DetailActivity.playbackPosition, item);
        } else {
            playContent(item);
        }
    }

    @Override public void onDetailClick(Object item) {
        if (!this.isResumed) return;

        openDetail(item);
    }

    /**
     * Fades the header image from 1 to 0 over the first hitRect.bottom pixels of scroll, clamping
     * the ratio to the range 0 to 1.
     */
    public final float computeAlpha(int translationY) {
        float offset = (float) translationY / (float) (hitRect.bottom);
        offset = (offset > 1) ? 1 : offset;
        offset = (offset < 0) ? 0 : offset;
        return 1 - offset;
    }

    /**
     * Maps the same scroll ratio onto the range 0 to 255 for the background alpha, clamped at both
     * ends.
     */
    public final float computeScrollAlpha(int translationY) {
        float alpha = (255f * translationY / (float) hitRect.bottom);
        alpha = (alpha > 255) ? 255 : alpha;
        alpha = (alpha < 0) ? 0 : alpha;
        return alpha;
    }

    @Override public void onMenuRequested() {
        if (!this.isResumed) return;

        showHomeAssetMenu();
    }

    /**
     * Shares the detail asset from onAssetDetailLoaded. The share row only becomes visible after
     * that callback has set the asset.
     */
    private void onShareClick(View view) {
        final Asset editorialAsset = asset;
        shareContent(editorialAsset);
    }
}
