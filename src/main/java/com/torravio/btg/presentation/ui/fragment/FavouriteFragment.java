/*
 * Shows the selected profile's favourites in a grid built from three lists: XDR items, assets and
 * contents. A load (resetAndLoad or reloadData) drops two preference flags, may empty the lists,
 * and asks the presenter for favourites. The presenter's callbacks then fill the lists, and
 * onContentsLoaded rebuilds the adapter through refreshList. Failures go through onError, which
 * picks a snackbar or dialog from the exception type, status code or message. needsReload, set
 * first in setupViews and again after I/O errors, decides whether becoming visible does a full
 * reset or a plain refresh.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.ResponseAsset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.ResponseContent;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiException;
import unnamed.DeviceUtils;
import unnamed.FavouriteAdapter;
import unnamed.FavouritePresenter;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;

public class FavouriteFragment extends PlayerBaseFragment<FavouritePresenter.FavouriteView, FavouritePresenter>
        implements FavouritePresenter.FavouriteView {

    @BindView(R.id.imagen_asset)
    public ImageView mImagenAsset;
    @BindView(R.id.view_bg)
    public View mViewBg;
    @BindView(R.id.view_bg_2)
    public View mViewBg2;
    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;
    @BindView(R.id.swipe_refresh_favorite)
    public SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ll_empty_state)
    public LinearLayout mLinearEmptyState;
    @BindView(R.id.recycler_favorite)
    public GridRecyclerView mRecyclerFavorite;
    /**
     * Last value passed to setUserVisibleHint; onResume reloads only while this is true.
     */
    public boolean isVisibleToUser;
    public int actionBarHeight;
    public FavouriteAdapter adapter;
    /**
     * True until the first visible load and again after any I/O error; while it is set, becoming
     * visible runs resetAndLoad and onResume skips its refresh.
     */
    public boolean needsReload;

    /**
     * The three lists stay null until the first resetAndLoad or connected reloadData, and the load
     * callbacks append to them, so one of those must run first; each new adapter receives all
     * three.
     */
    public List<XdrBrightcoveItemResponse> brightcoveItems;
    public List<Object> assets;
    public List<Object> contents;

    public static FavouriteFragment newInstance() {
        Bundle args = new Bundle();
        FavouriteFragment fragment = new FavouriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(Throwable throwable) {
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
        if (throwable instanceof IOException) {
            // Any I/O failure marks the data stale, so the next time the tab becomes visible it
            // clears everything and reloads, instead of doing a plain refresh.
            needsReload = true;
            // SocketTimeoutException is tested before the message checks, which run only when
            // getMessage is non-null. An I/O error matching none of them shows its own message.
            // For example, the message "No content here" gets the communication-error text.
            if (throwable instanceof SocketTimeoutException) {
                //
                // Timeout
                //
                showErrorSnackbar(getString(R.string.error_network));
            } else if (throwable.getMessage() != null &&
                    throwable.getMessage().contains("resolve host")) {
                //
                // No hay internet
                //
                showErrorSnackbar(getString(R.string.error_network));
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("timeout")) {
                //
                // No hay internet
                //
                showErrorSnackbar(getString(R.string.error_network));
            } else if (throwable.getMessage() != null &&
                    throwable.getMessage().contains("failed to connect")) {
                //
                // No hay internet
                //
                showErrorSnackbar(getString(R.string.error_network));
            } else if (throwable.getMessage() != null &&
                    throwable.getMessage().contains("No content")) {
                showErrorSnackbar(getString(R.string.error_get_in_comunication_error));
            } else {
                if (throwable.getMessage() != null) {
                    showErrorSnackbar(throwable.getMessage());
                } else {
                    showErrorSnackbar(throwable.getLocalizedMessage());
                }
            }
            // Returning here keeps I/O errors out of the branches below, which repeat similar
            // message checks but mostly show confirm dialogs instead of snackbars.
            return;
        }
        //
        // No es un error de conexión con el host
        //
        if (throwable instanceof ConnectException) {
            // No hay conexion de internet
        } else if (throwable instanceof ApiException) {
            ApiException lastException = ((ApiException) throwable);
            // Maps the API status code. 401 shows an authorization error and 404 an invalid-id
            // confirm. 500 resaves profiles and navigates when the message matches the
            // profile-missing string, ignoring case, and otherwise shows the message. Any other
            // code shows its message as a snackbar.
            switch (lastException.getCode()) {
                case 401:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case 404:
                    showConfirmDialog(
                            getString(R.string.error_toolboxid_invalid),
                            R.string.dialogs_accept,
                            null
                    );
                    break;
                case 500:
                    //
                    // ERROR DE USUARIO
                    //
                    if (lastException.getMessage() != null &&
                            lastException.getMessage().equalsIgnoreCase(
                                    getString(R.string.error_profile_not_exits))) {
                        ProfileManager.saveProfilesAndNavigate();
                    } else {
                        showErrorSnackbar(throwable.getMessage());
                    }
                    break;
                default:
                    showErrorSnackbar(throwable.getMessage());
            }
        } else if (throwable.getMessage() != null &&
                throwable.getMessage().contains("hostname")) {
            //
            // NO fue posible resolver la plataforma destino
            //
            showConfirmDialog(
                    getString(R.string.error_toolboxid_offline),
                    R.string.dialogs_accept,
                    null
            );
        } else if (throwable.getMessage() != null && throwable.getMessage().contains("timeout")) {
            //
            // No hay internet
            //
            showConfirmDialog(
                    getString(R.string.error_network),
                    R.string.dialogs_accept,
                    null
            );
        } else if (throwable.getMessage() != null &&
                throwable.getMessage().contains("failed to connect")) {
            //
            // No hay internet
            //
            showConfirmDialog(
                    getString(R.string.error_network),
                    R.string.dialogs_accept,
                    null
            );
        } else if (throwable.getMessage() != null &&
                throwable.getMessage().contains("No content")) {
            showConfirmDialog(
                    getString(R.string.error_get_in_comunication_error),
                    R.string.dialogs_accept,
                    null
            );
        } else {
            // Reached by any non-I/O error that no check above recognised; its raw message is
            // shown.
            showErrorSnackbar(throwable.getMessage());
        }
    }

    @Override
    public void onContentsLoaded(ResponseContent response) {

        // Only a non-empty response is added, but refreshList runs either way. This callback
        // therefore redraws the grid, while the XDR and asset callbacks only fill their lists.
        if (response != null && response.getContents() != null && response.getContents().size() > 0) {
            List<Content> contents2 = new ArrayList<>(response.getContents());
            //
            // Si es Serie cambiar a Series
            //
            for (int i = 0; i < contents2.size(); i++) {
                Content content = contents2.get(i);
                // Renames the type "Serie" (in any case) to "Series". The list is a shallow copy,
                // so the renamed Content objects are the same ones held by the response.
                if (content.getContentType().equalsIgnoreCase("Serie")) {
                    content.setContentType("Series");
                    contents2.set(i, content);
                }
            }
            this.contents.addAll(contents2);
        }

        refreshList();
    }

    @Override
    public void setLoading(boolean toggle) {
        // Pull-to-refresh is disabled while a load runs and re-enabled after it. Its spinner is
        // stopped in both cases, leaving only the showLoading/hideLoading indicator.
        mSwipeRefresh.setEnabled(!toggle);
        if (toggle) {
            showLoading();
        } else {
            hideLoading();
        }
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onFavoriteToggled() {

        // isFavorite comes from the base class and chooses the added or removed message. The whole
        // list is then reset and reloaded so the grid reflects the change.
        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        resetAndLoad();
    }

    @Override
    public void onContentAssetsLoaded(ResponseAsset responseAsset) {

        // Keeps only assets with a non-empty type; for example, three assets with one null type
        // add two. They are appended to contents, not assets, so they count on the content side of
        // the grid.
        if (responseAsset.getAssets() != null && responseAsset.getAssets().size() > 0) {

            List<Asset> asset2 = new ArrayList<>();

            for (Asset asset : responseAsset.getAssets()) {
                if (asset.getType() != null && !asset.getType().isEmpty()) {
                    asset2.add(asset);
                }
            }

            if (asset2.size() > 0) {
                this.contents.addAll(asset2);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible clears the background alpha and then loads. When needsReload is set it
        // does a full reset, clearing the flag first so a second call does not repeat it;
        // otherwise it calls reloadData through refresh.
        if (isVisibleToUser) {
            setBackgroundColorAlpha(0);
            if (needsReload) {
                needsReload = false;
                resetAndLoad();
            } else {
                refresh();
            }
        }
    }

    /**
     * Chooses between the empty state and the grid. The grid shows when assets or contents are
     * non-empty; XDR items alone never show it.
     */
    public final void refreshList() {

        // Sin conexión: solo se actualiza el estado vacío y se avisa del error
        if ((!DeviceUtils.isWifiNetwork(getActivity()) && !DeviceUtils.isMobileNetwork(getActivity()))
                || !DeviceUtils.isNetworkConnected(getActivity())) {

            if (this.assets != null && this.assets.size() > 0) {

                mLinearEmptyState.setVisibility(View.GONE);
                mRecyclerFavorite.setVisibility(View.VISIBLE);
            } else if (this.contents != null && this.contents.size() > 0) {

                mLinearEmptyState.setVisibility(View.GONE);
                mRecyclerFavorite.setVisibility(View.VISIBLE);
            } else {

                mLinearEmptyState.setVisibility(View.VISIBLE);
                mRecyclerFavorite.setVisibility(View.GONE);
            }

            showErrorSnackbar(getString(R.string.error_network));
            return;
        }

        if (this.assets != null && this.assets.size() > 0) {

            mLinearEmptyState.setVisibility(View.GONE);
            mRecyclerFavorite.setVisibility(View.VISIBLE);
        } else if (this.contents != null && this.contents.size() > 0) {

            mLinearEmptyState.setVisibility(View.GONE);
            mRecyclerFavorite.setVisibility(View.VISIBLE);
        } else {

            mLinearEmptyState.setVisibility(View.VISIBLE);
            mRecyclerFavorite.setVisibility(View.GONE);
            // With nothing to show, no adapter is built, so any earlier adapter stays attached to
            // the hidden grid.
            return;
        }

        // Phones use 3 columns and tablets 8. The span lookup lets the adapter mark items that
        // fill a whole row, for example span 3 for a full-span item on a phone.
        int span = !DeviceUtils.isTablet() ? 3 : 8;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), span);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Los elementos marcados por el adaptador ocupan toda la fila
                return adapter.isFullSpanItem(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerFavorite.setLayoutManager(layoutManager);
        mRecyclerFavorite.setHasFixedSize(true);
        // A new adapter is built from the current lists on every call, so fresh data appears only
        // through this method. The span lookup reads this field, which is set before the grid lays
        // out.
        adapter = new FavouriteAdapter(this, brightcoveItems, assets, contents);
        mRecyclerFavorite.setAdapter(adapter);
        // Items animate in from the bottom using the grid layout animation resource.
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
        mRecyclerFavorite.setLayoutAnimation(controller);
    }

    @Override
    public void setupViews() {
        mViewBg.setVisibility(View.VISIBLE);
        mViewBg2.setVisibility(View.GONE);
        // Starting with needsReload set makes the first time the tab becomes visible do a full
        // resetAndLoad.
        needsReload = true;
        TypedValue tv = new TypedValue();
        // Resolves the theme's action bar size to pixels; if the attribute is missing,
        // actionBarHeight stays 0.
        if (getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        mRelativeContainer.setPadding(0, (int) getResources().getDimension(R.dimen.dimen_16), 0,
                0);
        // A pull-down goes through reloadData, which keeps the current lists when offline.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    /**
     * Unlike reloadData, this always replaces all three lists before asking the presenter, so
     * results never append to old data.
     */
    public final void resetAndLoad() {

        PreferenceStore.remove("REFRESH_XDR");
        PreferenceStore.remove("REFRESH_FAVORITE");

        brightcoveItems = new ArrayList<>();

        assets = new ArrayList<>();

        contents = new ArrayList<>();

        // The account id comes from the logged-in user's data and the profile id from the selected
        // profile; both are passed to loadFavorites.
        String accountId = ProfileManager.getUserGigya().getData().getSkyAccountId();

        String profileId = ProfileManager.loadSelectedProfile().getId();

        presenter.loadFavorites(accountId, profileId);
    }

    @Override
    public void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar) {
        // Keeps the row's menu and spinner in base-class fields so onError can restore them if the
        // toggle fails. The menu is hidden and the spinner shown until a result arrives.
        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        currentItem = item;
        menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        toggleFavorite(item);
    }

    public final void reloadData() {

        PreferenceStore.remove("REFRESH_XDR");
        PreferenceStore.remove("REFRESH_FAVORITE");

        // Lists are cleared only when connected. Offline they keep the last data so refreshList
        // can still show it, while loadFavorites is still called and any failure goes to onError.
        if (DeviceUtils.isWifiNetwork(getActivity())
                || DeviceUtils.isMobileNetwork(getActivity())) {
            if (DeviceUtils.isNetworkConnected(getActivity())) {

                brightcoveItems = new ArrayList<>();

                assets = new ArrayList<>();

                contents = new ArrayList<>();
            }
        }

        String accountId = ProfileManager.getUserGigya().getData().getSkyAccountId();

        String profileId = ProfileManager.loadSelectedProfile().getId();

        presenter.loadFavorites(accountId, profileId);
    }

    @Override
    public void onPlayAtTimeClick(double time, Object item) {
        playContentAtTime(time, item);
    }

    @Override
    public void onDetailAtTimeClick(double time, Object item) {
        openDetailAtTime(item, time);
    }

    @Override
    public void onPlayClick(Object item) {
        playContent(item);
    }

    @Override
    public void onDetailClick(Object item) {
        openDetail(item);
    }

    @Override
    public void onMenuClick() {
        showHomeAssetMenu();
    }

    @Override
    public void onShareClick(Object item) {
        shareContent(item);
    }

    @Override
    public FavouritePresenter createPresenter() {
        return new FavouritePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favourite;
    }

    @Override
    public void onToolboxUrlLoaded(ResponseUrlToolbox response) {
        openEntitlementUrl(response);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only when visible and not stale; the stale case is left to
        // setUserVisibleHint's full reset.
        if (isVisibleToUser && !needsReload) {
            refresh();
        }
    }

    public final void refresh() {
        reloadData();
    }

    @Override
    public void onXdrItemsLoaded(List<XdrBrightcoveItemResponse> response) {

        // Replaces the XDR list with a copy of the response; a null or empty response leaves the
        // current list as it is.
        if (response != null && response.size() > 0) {
            brightcoveItems = new ArrayList<>(response);
        }
    }

    @Override
    public void onAssetsLoaded(ResponseAsset responseAsset) {

        // Applies the same type filter as onContentAssetsLoaded, but adds the kept assets to the
        // assets list.
        if (responseAsset.getAssets() != null && responseAsset.getAssets().size() > 0) {

            List<Asset> asset2 = new ArrayList<>();

            for (Asset asset : responseAsset.getAssets()) {
                if (asset.getType() != null && !asset.getType().isEmpty()) {
                    asset2.add(asset);
                }
            }

            if (asset2.size() > 0) {
                this.assets.addAll(asset2);
            }
        }
    }

    @Override
    public void onNotificationClick(Object item, View anchorView) {
        // The anchor view is stored in the base-class field before toggleNotification runs.
        notificationIcon = anchorView;
        toggleNotification(item);
    }

    @Override
    public void openToolboxItem(String itemId) {
        // This and the following toolbox and favourite actions pass the item id straight to the
        // presenter.
        presenter.openToolboxItem(itemId);
    }

    @Override
    public void addToolboxFavorite(String itemId) {
        presenter.addToolboxFavorite(itemId);
    }

    @Override
    public void removeToolboxFavorite(String itemId) {
        presenter.removeToolboxFavorite(itemId);
    }

    @Override
    public void addFavorite(String itemId) {
        presenter.addFavorite(itemId);
    }

    @Override
    public void removeFavorite(String itemId) {
        presenter.removeFavorite(itemId);
    }
}
