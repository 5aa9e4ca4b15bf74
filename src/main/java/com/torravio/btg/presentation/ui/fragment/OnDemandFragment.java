/*
 * Shows on-demand video content as a row of type chips above a RecyclerView that holds either a
 * grid of assets or a list of carousels. The presenter delivers results through the view
 * callbacks. showCollection resets the collection fields, showAsset and showAssetDeprecated fill
 * the asset lists, showPage groups everything by type and then by label and builds the chips, and
 * showPageError renders the carousels of a linked section page. Each step reads fields the
 * previous one wrote, so showPage needs collectionAssets from showCollection, and showPageError
 * needs labelItemsByType from showPage. Checking a chip calls selectType, and unchecking every
 * chip returns to the full grid.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Ooyala.collection.CollectionsOoyala;
import com.torravio.btg.data.model.Ooyala.collection.CustomMetadatum;
import com.torravio.btg.data.model.Ooyala.collection.ResponseCollection;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.data.model.Toolbox.webapi.Component;
import com.torravio.btg.data.model.Toolbox.webapi.ResponseSinglePage;
import com.torravio.btg.data.model.Toolbox.webapi.Result;
import com.torravio.btg.presentation.ui.utils.network.BTGConnectivityException;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiException;
import unnamed.AssetGridAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.CarouselAdapter;
import unnamed.DeviceUtils;
import unnamed.OnDemandPresenter;
import unnamed.FontUtils;
import unnamed.GridSpacingItemDecoration;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.StringUtils;

/**
 * The fragment is the listener for every type chip, and it passes itself to the grid and carousel
 * adapters so that item, play, share, favorite and notification clicks come back here.
 */
public class OnDemandFragment extends PlayerBaseFragment<OnDemandPresenter.FavoritesView, OnDemandPresenter>
        implements OnDemandPresenter.FavoritesView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.mGridRecyclerOnDemand)
    public GridRecyclerView mRecyclerOnDemand;

    @BindView(R.id.mLinearLayoutType)
    public LinearLayout mLinearLayoutType;

    @BindView(R.id.mHorizontalScrollViewType)
    public HorizontalScrollView mScrollViewType;

    @BindView(R.id.mRelativeContainer)
    public RelativeLayout mRelativeContainer;

    @BindView(R.id.mImagePlaceholderAsset)
    public ImageView mImagenAsset;

    @BindView(R.id.mViewBg)
    public View mViewBg;

    @BindView(R.id.mViewBg2)
    public View mViewBg2;

    @BindView(R.id.mSwipeRefresh)
    public SwipeRefreshLayout mSwipeRefresh;

    /**
     * Applied to each chip's text in buildTypeCheckBoxes.
     */
    public Typeface typeface;
    /**
     * While true, the next time the fragment becomes visible it starts a content load.
     */
    public boolean pendingRefresh;

    //Menu
    public String selectedType;

    //Assets
    public List<String> types;
    /**
     * The assets shown in the grid when no type is selected, written by showAsset.
     */
    public List<Asset> assets;
    /**
     * Every asset with a non-empty type from showAssetDeprecated, grouped into types by showPage.
     */
    public List<Asset> assetsWithType;
    /**
     * Key is a translated, capitalized asset type or a collection display name.
     */
    public HashMap<String, ArrayList<Object>> itemsByType;
    /**
     * Scratch map for the type that showPage is currently processing; containsDisplayName reads
     * it, so it is reassigned before each type.
     */
    public HashMap<String, ArrayList<Object>> itemsByLabel;
    /**
     * Type, then label display name, then items. selectType renders these as carousels, and
     * showPage drops any type whose inner map is empty.
     */
    public HashMap<String, HashMap<String, ArrayList<Object>>> labelItemsByType;
    /**
     * Added once in setupViews, so each later layout manager change keeps the same spacing.
     */
    public RecyclerView.ItemDecoration itemDecoration;

    //Collections
    public List<CollectionsOoyala> collections;
    /**
     * Collection display name mapped to its assets in the collection's own ordering. Empty
     * collections and the collection tagged Section=demand are left out.
     */
    public HashMap<String, ArrayList<Asset>> collectionAssets;

    //Component
    public List<Component> carouselComponents;
    /**
     * Active Carousel components that have parameters, taken from the last showPageError response
     * and handed to CarouselAdapter.
     */
    public HashMap<String, Component> carouselsById;

    //Actionbar height
    public int actionBarHeight;

    //region Fragment
    public static OnDemandFragment newInstance() {
        // The fragment takes no arguments, so an empty bundle is attached.
        Bundle args = new Bundle();

        OnDemandFragment fragment = new OnDemandFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setupViews() {
        mViewBg.setVisibility(View.VISIBLE);
        mViewBg2.setVisibility(View.VISIBLE);

        pendingRefresh = true;
        typeface = FontUtils.getFont(getContext(), R.font.opensans);

        // actionBarHeight stays 0 when the theme does not resolve the action bar size attribute.
        TypedValue tv = new TypedValue();

        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        mRelativeContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_16), 0, 0);

        //recycler padding
        int cellCount = DeviceUtils.isTablet() ? 8 : 3;
        // The span count matches the grid that showAllAssets builds: 8 columns on a tablet and 3
        // on a phone.
        itemDecoration = new GridSpacingItemDecoration(cellCount, 0, true);
        mRecyclerOnDemand.addItemDecoration(itemDecoration);

        // Pulling down reloads everything through the presenter, the same way the first load does.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean visibleToUser) {
        super.setUserVisibleHint(visibleToUser);

        if (visibleToUser) {
            // The flag check means a load starts only when no earlier load has run or the last one
            // failed with an IOException.
            setBackgroundColorAlpha(0);

            // The flag is cleared before refreshing, so repeated visibility hints start only one
            // load. showError sets it again after an IOException, so the next time the fragment
            // becomes visible it retries.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshContent();
            }
        }
    }

    //endregion

    //region UI
    @Override
    public void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar) {
        // The clicked views and item are kept in inherited fields, so showFavoritesChanged or
        // showError can restore them once the asynchronous toggle finishes.
        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        this.currentItem = item;

        menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        toggleFavorite(this.currentItem);
    }

    @Override
    public void showFavoritesChanged() {
        hideLoading();

        // ProfileManager is updated only for Asset items; other item types still get the snackbar
        // and the icon change.
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;

            if (isFavorite) {
                ProfileManager.addFavourite(asset.getId());
            } else {
                ProfileManager.removeFavourite(asset.getId());
            }
        }

        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        PreferenceStore.put("REFRESH_FAVORITE", true, true);
        View view = menuContainer;

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // The heart icon is swapped only when the menu container is itself an ImageView; other
        // containers are just made visible again.
        view = menuContainer;

        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(
                    isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }
    }

    @Override
    public void showLoading(boolean success) {
        // true disables pull-to-refresh and shows the loading UI; false hides it and allows
        // pulling again. Either way the swipe spinner is stopped so it does not run alongside the
        // loading UI.
        mSwipeRefresh.setEnabled(!success);

        if (success) {
            showLoading();
        } else {
            hideLoading();
        }

        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onNotificationClick(Object item, View notificationIcon) {
        this.notificationIcon = notificationIcon;

        toggleNotification(item);
    }

    @Override
    public void showError(Throwable throwable) {
        hideLoading();

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        // Any IOException sets pendingRefresh, so the next visibility hint retries the load. Other
        // throwables do not.
        if (throwable instanceof IOException) {
            pendingRefresh = true;

            if (throwable instanceof SocketTimeoutException) {
                showMessage(getString(R.string.error_network));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("resolve host")) {
                showMessage(getString(R.string.error_network));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("timeout")) {
                showMessage(getString(R.string.error_network));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("failed to connect")) {
                showMessage(getString(R.string.error_network));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("No content")) {
                showMessage(getString(R.string.error_get_in_comunication_error));
            } else if (throwable instanceof BTGConnectivityException) {
                showMessage(throwable.getMessage());
            } else {
                showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
            }
        } else if (throwable instanceof ApiException) {
            // The HTTP status chooses the dialog: 401 shows the authorization error, 404 the
            // invalid-id dialog, and any other code the offline dialog.
            int httpStatus = ((ApiException) throwable).getCode();

            switch (httpStatus) {
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
                    break;
                default:
                    showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
                    break;
            }
        } else {
            // Anything that is neither an IOException nor an ApiException ends here.
            showMessage(getString(R.string.common_unexpected_error));
        }
    }

    @Override
    public void showEmpty() {
        // The favorite controls are restored first, in case an empty result arrives while a
        // favorite toggle is in progress.
        hideLoading();

        if (menuContainer != null) {
            menuContainer.setVisibility(View.VISIBLE);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    }

    public void onItemClick(Object item) {
        openDetail(item);
    }

    @Override
    public void onPlayClick(Object item) {
        playContent(item);
    }

    @Override
    public void onShareClick(Object item) {
        shareContent(item);
    }

    @Override
    public void showFavorites() {
        refreshContent();
    }

    @Override
    public OnDemandPresenter createPresenter() {
        return new OnDemandPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_on_demand;
    }

    @Override
    public void showAssetDeprecated(ResponseAsset response) {
        // A null or empty list returns early without touching assetsWithType, so the list from the
        // previous load stays.
        List<Asset> assets = response.getAssets();

        if (assets == null || assets.size() <= 0) {
            return;
        }

        List<Asset> response2 = new ArrayList<>();

        for (Asset asset : assets) {
            if (asset.getType() != null && !asset.getType().isEmpty()) {
                response2.add(asset);
            }
        }

        assetsWithType = new ArrayList<>(response2);
    }

    @Override
    public void showAsset(ResponseAsset response) {
        // Only assets with a non-empty type are kept, and a null or empty response leaves assets
        // and collectionAssets unchanged.
        List<Asset> response2 = response.getAssets();

        if (response2 == null || response2.size() <= 0) {
            return;
        }

        List<Asset> response3 = new ArrayList<>();

        for (Asset asset : response2) {
            if (asset.getType() != null && !asset.getType().isEmpty()) {
                response3.add(asset);
            }
        }

        //guardar los cards para no tener que pedir asset por asset
        HashMap<String, Asset> cardById = new HashMap<>();

        // If two assets share an id, the later one wins in the lookup.
        for (Asset asset : response3) {
            cardById.put(asset.getId(), asset);
        }

        // With collections present, assets is replaced only by a collection tagged Section=demand.
        // If there is none, the previous grid list stays. With no collections at all, every typed
        // asset goes to the grid.
        if (collections != null && collections.size() > 0) {
            for (CollectionsOoyala collection : collections) {
                if (collection.getMetadata() != null
                        && collection.getMetadata().getOrdering() != null) {
                    List<String> ordering = collection.getMetadata().getOrdering();

                    ArrayList<Asset> assetsCollection = new ArrayList<>();

                    // Ids in the ordering that are missing from the response are skipped and the
                    // order is kept. For example, ordering [a, b, c] with only a and c returned
                    // gives [a, c].
                    for (String idCollection : ordering) {
                        if (cardById.containsKey(idCollection)) {
                            assetsCollection.add(cardById.get(idCollection));
                        }
                    }

                    // The Section=demand collection replaces the grid list even when it is empty,
                    // and if several collections carry the tag, the last one wins.
                    if (hasCustomMetadata(collection, "Section", "demand")) {
                        assets = new ArrayList<>(assetsCollection);
                    } else {
                        if (assetsCollection.isEmpty()) {
                            continue;
                        } else {
                            // Two collections with the same display name overwrite each other
                            // here.
                            collectionAssets.put(collection.getDisplayName(),
                                    new ArrayList<>(assetsCollection));
                        }
                    }
                }
            }
        } else {
            //No Categories Available
            assets = new ArrayList<>(response3);
        }
    }

    @Override
    public void showCollection(ResponseCollection response) {
        // Both fields are reset even when the response has no results. showAsset and
        // showPage depend on collectionAssets not being null.
        collections = new ArrayList<>();
        collectionAssets = new HashMap<>();

        if (response.getResults() != null && response.getResults().size() > 0) {
            collections = new ArrayList<>(response.getResults());
        }
    }

    @Override
    public void showPageError(ResponseSinglePage response, Throwable throwable) {
        // Rebuilt from scratch, so carousels from an earlier page are never kept.
        carouselsById = new HashMap<>();

        if (response != null
                && response.getComponents() != null
                && response.getComponents().size() > 0) {
            for (Component component : response.getComponents()) {
                if (component.getComponentParameters() != null
                        && component.getComponentType().equalsIgnoreCase("Carousel")
                        && component.getActive()) {
                    carouselsById.put(component.getId(), component);
                }
            }
        }

        // A TreeMap, so carousel titles render in natural String order, which is case-sensitive.
        // It starts with the selected type's label groups.
        Map<String, ArrayList<Object>> itemsByTitle = new TreeMap<>();

        if (labelItemsByType.containsKey(selectedType)) {
            // The copied map still holds the same ArrayList objects as labelItemsByType, so
            // content appended below for a matching title also lands in that type's label list.
            Map<String, ArrayList<Object>> labelItems = new TreeMap<>(labelItemsByType.get(selectedType));

            if (labelItems.size() > 0) {
                for (Map.Entry<String, ArrayList<Object>> entry : labelItems.entrySet()) {
                    itemsByTitle.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (response != null) {
            if (response.getItemsByComponent() != null) {
                LinkedHashMap<String, ArrayList<String>> itemsByComponent = response.getItemsByComponent();
                Iterator itemsByComponentIterator = itemsByComponent.entrySet().iterator();

                while (itemsByComponentIterator.hasNext()) {
                    Map.Entry<String, ArrayList<String>> pair = (Map.Entry) itemsByComponentIterator.next();
                    String componentKey = pair.getKey();
                    ArrayList<String> componentItemKeyList = pair.getValue();

                    // Items are grouped under their carousel's title. For example, carousel "Top"
                    // listing keys k1 and k2, where only k1 is in the items map, yields Top:
                    // [content of k1]. Items whose carousel has no title are dropped.
                    if (carouselsById.containsKey(componentKey)
                            && componentItemKeyList != null
                            && componentItemKeyList.size() > 0) {
                        for (String componentItemKey : componentItemKeyList) {
                            if (response.getItems() != null
                                    && response.getItems().containsKey(componentItemKey)) {
                                Result componentItem = response.getItems().get(componentItemKey);

                                if (componentItem != null) {
                                    String title = carouselsById
                                            .get(componentKey)
                                            .getComponentParameters()
                                            .getTitle();

                                    if (title != null) {
                                        if (!itemsByTitle.containsKey(title)) {
                                            ArrayList<Object> list = new ArrayList<>();
                                            list.add(componentItem.getContent());
                                            itemsByTitle.put(title, list);
                                        } else {
                                            itemsByTitle
                                                    .get(title)
                                                    .add(componentItem.getContent());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The carousels are rendered even when empty, which replaces whatever the recycler showed
        // before.
        showCarousels(itemsByTitle);

        // The error is shown only when the page request produced no response and there is nothing
        // to display.
        if (response == null && throwable != null && itemsByTitle.isEmpty()) {
            showError(throwable);
        }
    }

    @Override
    public void showPage(ResponseSinglePage response) {
        types = new ArrayList<>();
        carouselComponents = new ArrayList<>();
        // Rebuilt on every page load; types and itemsByType start empty, so types found earlier
        // are never carried over. collectionAssets must already be set by showCollection, or
        // the loop below throws a NullPointerException.
        itemsByType = new HashMap<>();

        if (assetsWithType != null) {
            for (Asset asset : assetsWithType) {
                if (asset.getType() == null) {
                    continue;
                }

                // The key is the translated, capitalized type. For example, "concert" becomes
                // "Conciertos", and unknown types pass through before capitalizing.
                String type = StringUtils.capitalize(translateType(asset.getType()));

                if (!containsType(type)) {
                    types.add(type);

                    ArrayList<Object> list = new ArrayList<>();
                    list.add(asset);

                    itemsByType.put(type, list);
                } else {
                    itemsByType.get(type).add(asset);
                }
            }
        }

        // Collection names become types too. A collection whose name equals an asset type replaces
        // that type's asset list.
        for (String key : collectionAssets.keySet()) {
            if (!types.contains(key)) {
                types.add(key);
            }

            itemsByType.put(key, new ArrayList<>(collectionAssets.get(key)));
        }

        labelItemsByType = new HashMap<>();

        // An asset with two labels appears in both label lists of its type. Assets without labels
        // are left out of every label map.
        for (HashMap.Entry<String, ArrayList<Object>> entry : itemsByType.entrySet()) {
            ArrayList<Object> list = entry.getValue();

            itemsByLabel = new HashMap<>();

            for (Object item : list) {
                if (item instanceof Asset) {
                    Asset asset = (Asset) item;

                    if (asset.getLabels() == null || asset.getLabels().size() <= 0) {
                        continue;
                    }

                    for (Label label : asset.getLabels()) {
                        String displayName = label.getDisplayName();

                        if (!containsDisplayName(displayName)) {
                            ArrayList<Object> list2 = new ArrayList<>();
                            list2.add(item);

                            itemsByLabel.put(displayName, list2);
                        } else {
                            itemsByLabel.get(displayName).add(item);
                        }
                    }
                }
            }

            labelItemsByType.put(entry.getKey(), itemsByLabel);
        }

        // Types with no labeled assets are removed, because selectType would have no carousels to
        // show for them.
        List<String> typesToRemove = new ArrayList<>();

        for (String type : types) {
            final boolean isValidItemList = labelItemsByType.get(type) != null
                    && !labelItemsByType.get(type).isEmpty();

            if (!isValidItemList) {
                typesToRemove.add(type);
            }
        }

        types.removeAll(typesToRemove);

        if (response != null) {
            if (response.getComponents() != null && response.getComponents().size() > 0) {
                // Only active carousels that have a title and a linked section URL become types.
                // Their components are what selectType matches against later.
                for (Component component : response.getComponents()) {
                    if (component.getComponentParameters() == null
                            || component.getComponentParameters().getSectionLinked() == null
                            || component.getComponentParameters().getSectionLinked().getUrl() == null
                            || component.getComponentParameters().getTitle() == null
                            || !component.getComponentType().equalsIgnoreCase("Carousel")
                            || !component.getActive()) {
                        continue;
                    }

                    // A carousel titled "deportes", in any letter case, is skipped here and gets
                    // no chip.
                    if (!"deportes".equalsIgnoreCase(component.getComponentParameters().getTitle())) {
                        carouselComponents.add(component);
                        // The title is lower-cased before capitalizing, so "KIDS" and "kids" give
                        // the same key. A title matching an existing type adds no second chip, but
                        // its component is still kept.
                        String type = StringUtils.capitalize(component.getComponentParameters().getTitle().toLowerCase());

                        if (!containsType(type)) {
                            types.add(type);
                        }
                    }
                }
            }
        }

        // Chips are ordered by natural String order, so accented first letters sort after plain
        // ASCII ones.
        Collections.sort(types);
        buildTypeCheckBoxes();

        // Reported through showError only when there are neither types nor grid assets.
        if ((types == null || types.isEmpty()) && (assets == null || assets.isEmpty())) {
            showError(new BTGConnectivityException("No hay contenido disponible en este momento"));
        }
    }
    //endregion

    //region Private Methods
    public final String translateType(String type) {
        // Four English type names are matched case-insensitively. Anything else is returned as
        // given, and "REPLAY" is normalized to "Replay".
        if (type.equalsIgnoreCase("Concert")) {
            type = "Conciertos";
        } else if (type.equalsIgnoreCase("Movie")) {
            type = "Pel\u00edculas";
        } else if (type.equalsIgnoreCase("Replay")) {
            type = "Replay";
        } else if (type.equalsIgnoreCase("Sport")) {
            type = "Deportes";
        }

        return type;
    }

    public final void refreshContent() {
        presenter.searchDemandContent();
    }

    /**
     * Both the key and the value compare case-insensitively. Missing metadata or a missing custom
     * list gives false.
     */
    public final boolean hasCustomMetadata(CollectionsOoyala collection, String name, String value) {
        if (collection.getMetadata() != null
                && collection.getMetadata().getCustomMetadata() != null) {
            for (CustomMetadatum metadatum : collection.getMetadata().getCustomMetadata()) {
                if (name.equalsIgnoreCase(metadatum.getCustomKey())
                        && value.equalsIgnoreCase(metadatum.getCustomValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * This is a linear scan of types. It requires types to be set, which showPage does
     * before its first call.
     */
    public final boolean containsType(String type) {
        for (String t : types) {
            if (t.equals(type)) {
                return true;
            }
        }

        return false;
    }

    public final boolean containsDisplayName(String displayName) {
        // This scans the keys of the itemsByLabel map for the type being processed, so showPage
        // must have set that map first.
        for (Map.Entry<String, ArrayList<Object>> entry : itemsByLabel.entrySet()) {
            if (displayName.equals(entry.getKey())) {
                return true;
            }
        }

        return false;
    }

    public final void buildTypeCheckBoxes() {
        // Old chips are removed first, so repeated page loads do not stack duplicates.
        mLinearLayoutType.removeAllViews();

        for (String type : types) {
            final ViewGroup.LayoutParams lparams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) lparams).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) lparams).setMargins(
                    getResources().getDimensionPixelSize(R.dimen.dimen_10), 0, 0, 0);

            CheckBox checkbox = new CheckBox(getActivity());

            if (selectedType != null && selectedType.equals(type)) {
                // The chip is checked before its listener is attached, so restoring the selection
                // does not fire onCheckedChanged.
                checkbox.setChecked(true);
            }

            // The tag holds the type string, which uncheckOtherTypes and onCheckedChanged read
            // back.
            checkbox.setTag(type);
            checkbox.setGravity(Gravity.CENTER);
            checkbox.setEllipsize(TextUtils.TruncateAt.END);
            checkbox.setLines(1);

            // API 23 added the theme-aware getColorStateList overload; older versions use the
            // deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkbox.setTextColor(
                        getResources().getColorStateList(R.color.label_inlive_text_color, getActivity().getTheme()));
            } else {
                checkbox.setTextColor(getResources().getColorStateList(R.color.label_inlive_text_color));
            }

            checkbox.setTypeface(typeface);
            // Removing the button drawable hides the check mark, so the chip shows only its
            // background and text.
            checkbox.setButtonDrawable(null);
            checkbox.setBackgroundResource(R.drawable.bg_label);
            checkbox.setText(type);
            checkbox.setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10),
                    getResources().getDimensionPixelSize(R.dimen.dimen_5),
                    getResources().getDimensionPixelSize(R.dimen.dimen_10),
                    getResources().getDimensionPixelSize(R.dimen.dimen_5));
            checkbox.setLayoutParams(lparams);
            checkbox.setOnCheckedChangeListener(this);

            mLinearLayoutType.addView(checkbox);
        }

        // The chips were added in types order, so this index is also the child index of the
        // selected chip.
        final int typeIndex = types.indexOf(selectedType);

        if (selectedType != null && typeIndex != -1) {
            //wait for layout to apply size for scroll to view
            mLinearLayoutType.post(new Runnable() {
                @Override
                public void run() {
                    if (mLinearLayoutType != null) {
                        final CheckBox typeLabel = (CheckBox) mLinearLayoutType.getChildAt(typeIndex);
                        scrollToView(typeLabel);
                    }
                }
            });

            // After a reload the previous selection is shown again. If it is no longer a type, the
            // full grid is shown instead.
            selectType(selectedType);
        } else {
            showAllAssets();
        }
    }

    /**
     * When assets is null nothing changes, and the recycler stays hidden if a chip change hid it.
     */
    public final void showAllAssets() {
        if (assets != null) {
            selectedType = null;
            mRecyclerOnDemand.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), DeviceUtils.isTablet() ? 8 : 3);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mRecyclerOnDemand.setLayoutManager(layoutManager);
            mRecyclerOnDemand.setHasFixedSize(true);
            BaseRecyclerAdapter<Asset> adapter = new AssetGridAdapter(this);

            adapter.setItems(assets);
            mRecyclerOnDemand.setAdapter(adapter);

            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(),
                    R.anim.grid_layout_animation_from_bottom);
            mRecyclerOnDemand.setLayoutAnimation(controller);
        }
    }

    public final void uncheckOtherTypes(String type) {
        // Each setChecked(false) here calls onCheckedChanged again for that chip before this loop
        // continues.
        for (int i = 0; i < mLinearLayoutType.getChildCount(); i++) {
            CheckBox label = (CheckBox) mLinearLayoutType.getChildAt(i);

            if (label.isChecked() && !String.valueOf(label.getTag()).equals(type)) {
                label.setChecked(false);
            }
        }
    }

    public final int countCheckedTypes() {
        int count = 0;

        for (int i = 0; i < mLinearLayoutType.getChildCount(); i++) {
            CheckBox label = (CheckBox) mLinearLayoutType.getChildAt(i);

            if (label.isChecked()) {
                count++;
            }
        }

        return count;
    }

    /**
     * A carousel whose title matches the type, ignoring case, loads its linked section page
     * through the presenter. Otherwise the type's label groups are shown as sorted carousels. If
     * neither exists, nothing is shown.
     */
    public final void selectType(String type) {
        selectedType = type;
        Component selectedComponent = null;

        for (Component component : carouselComponents) {
            if (component.getComponentType().equalsIgnoreCase("Carousel")
                    && component.getActive()
                    && component.getComponentParameters()
                    .getTitle()
                    .equalsIgnoreCase(selectedType)) {
                selectedComponent = component;
                break;
            }
        }

        if (selectedComponent != null) {
            presenter.loadPage(selectedComponent.getComponentParameters().getSectionLinked().getUrl());
        } else {
            if (labelItemsByType.containsKey(selectedType)) {
                showCarousels(new TreeMap<>(labelItemsByType.get(selectedType)));
            }
        }
    }

    public final void showCarousels(Map<String, ArrayList<Object>> items) {
        // A single-column grid, so each entry of the map takes a full-width row.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerOnDemand.setLayoutManager(layoutManager);
        mRecyclerOnDemand.setHasFixedSize(true);
        mRecyclerOnDemand.setVisibility(View.VISIBLE);

        CarouselAdapter adapter = new CarouselAdapter(getActivity(), items, carouselsById, OnDemandFragment.this);
        mRecyclerOnDemand.setAdapter(adapter);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.grid_layout_animation_from_bottom);
        mRecyclerOnDemand.setLayoutAnimation(controller);
    }

    public final void scrollToView(final View view) {
        Rect locHit = new Rect();
        view.getHitRect(locHit);
        // Centers the chip on the screen. For example, left 500, width 200 and screen width 1080
        // give 500 + 100 − 540 = 60. HorizontalScrollView clamps negative values to 0.
        mScrollViewType.scrollTo(
                locHit.left + view.getWidth() / 2 - getResources().getDisplayMetrics().widthPixels / 2, 0);
    }

    //endregion

    //region Overrided Methods
    @Override
    public void onCheckedChanged(CompoundButton label, boolean isChecked) {
        // The recycler is hidden on every change and shown again only by showAllAssets or
        // showCarousels.
        mRecyclerOnDemand.setVisibility(View.GONE);
        mSwipeRefresh.setEnabled(true);

        if (isChecked) {
            // Example: with A checked the user checks B. Unchecking A re-enters this method with
            // false, finds one chip checked and does nothing. Back here the count is 1, so B is
            // selected.
            uncheckOtherTypes(String.valueOf(label.getTag()));
            int checks = countCheckedTypes();

            if (checks == 1) {
                scrollToView(label);
                selectType(String.valueOf(label.getTag()));
            }
        } else {
            int checks = countCheckedTypes();

            // Only when the last chip is unchecked does the full asset grid return.
            if (checks == 0) {
                showAllAssets();
            }
        }
    }

    @Override
    public void onDetailClick(Object item) {
        openDetail(item);
    }

    @Override
    public void showUrl(ResponseUrlToolbox response) {
        openEntitlementUrl(response);
    }

    //endregion
}
