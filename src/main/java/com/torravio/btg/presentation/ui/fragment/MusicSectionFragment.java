/*
 * Shows the assets of one music section as a list and handles the per-item actions the adapter
 * calls back: play, detail, share, favorite and notification. The rows come from the static
 * sectionItems, which setSections must fill before setupViews builds the adapter. A favorite tap
 * hides the item's menu, shows its progress bar and runs toggleFavorite. onFavoriteUpdated or the
 * error handlers then restore both views through the fields kept from that tap. Errors are shown
 * as a snackbar or a dialog, depending on their type and code.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiException;
import unnamed.MusicSectionAdapter;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.SectionPresenter;

/**
 * Fragment that shows the items of a music section in a grid.
 */
public class MusicSectionFragment extends PlayerBaseFragment<SectionPresenter.SectionView, SectionPresenter>
    implements SectionPresenter.SectionView {

    @BindView(R.id.recycler_music_section)
    public GridRecyclerView mRecyclerMusicSection;

    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;

    /**
     * Static, so every instance shares it and it lasts until replaced; setupViews hands it to the
     * adapter as it is.
     */
    public static Map<String, ArrayList<Object>> sectionItems;

    public static MusicSectionFragment newInstance() {
        Bundle args = new Bundle();
        MusicSectionFragment fragment = new MusicSectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_section;
    }

    @Override
    public SectionPresenter createPresenter() {
        return new SectionPresenter();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void setupViews() {

        // One span with orientation 1 (vertical) lays the items out as a single column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(1);
        mRecyclerMusicSection.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that content changes do not change the list's own
        // size.
        mRecyclerMusicSection.setHasFixedSize(true);
        mRecyclerMusicSection.setVisibility(View.VISIBLE);

        MusicSectionAdapter adapter = new MusicSectionAdapter(getActivity(), sectionItems, this);
        mRecyclerMusicSection.setAdapter(adapter);

        // Items animate in from the bottom when the list is laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
        mRecyclerMusicSection.setLayoutAnimation(controller);

    }

    /**
     * Must be called before setupViews; otherwise the adapter gets whatever map was set last, or
     * null.
     */
    public static void setSections(Map<String, ArrayList<Object>> sections) {
        sectionItems = sections;
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        hideLoading();

        // menuContainer and progressBar are set only by onFavoriteClick, so both are
        // null-checked before the error restores them.
        View view = menuContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        ProgressBar pb = progressBar;
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }

        // IOException messages are shown in a snackbar.
        if (throwable instanceof IOException) {
            showErrorSnackbar(throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            // Connection errors are not reported here
        } else if (throwable instanceof ApiException) {
            // Code 401 shows an authorization error dialog, 404 a confirm dialog about an invalid
            // id, and any other code shows the message in a snackbar.
            switch (((ApiException) throwable).getCode()) {
                case 401:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                case 404:
                    showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
                    break;
                default:
                    showErrorSnackbar(throwable.getMessage());
                    break;
            }
        } else if (throwable.getMessage() != null && throwable.getMessage().contains("hostname")) {
            showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
        } else {
            showErrorSnackbar(throwable.getMessage());
        }
    }

    @Override
    public void showOfflineError() {
        hideLoading();

        View view = menuContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        ProgressBar pb = progressBar;
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }

        // After the same view restore as showError, the offline dialog is shown in every case.
        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    }

    @Override
    public void showStreamUrl(ResponseUrlToolbox responseUrl) {
        openEntitlementUrl(responseUrl);
    }

    @Override
    public void onFavoriteClick(Object item, View menuContainer, ProgressBar progressBar) {
        // Kept in fields so that the later result handlers can restore these views for the same
        // item.
        this.menuContainer = menuContainer;
        this.progressBar = progressBar;
        this.currentItem = item;

        this.menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        // The result arrives later through onFavoriteUpdated or showError.
        toggleFavorite(item);
    }

    @Override
    public void onFavoriteUpdated() {
        hideLoading();
        if (currentItem instanceof Asset) {
            Asset asset = (Asset) currentItem;
            // isFavorite, set in the base class, is the new state; ProfileManager is updated to
            // match only for Asset items, while other items only get the snackbar and icon.
            boolean isFav = super.isFavorite;
            String assetId = asset.getId();
            if (isFav) {
                ProfileManager.addFavourite(assetId);
            } else {
                ProfileManager.removeFavourite(assetId);
            }
        }
        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);
        // Stores a flag that favorites changed; the third argument is passed through as given.
        PreferenceStore.put("REFRESH_FAVORITE", Boolean.TRUE, true);

        View vc = menuContainer;
        if (vc != null) {
            vc.setVisibility(View.VISIBLE);
        }

        ProgressBar pb = progressBar;
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }

        // When the menu view is itself an image, its icon shows the new state: blue for favorite,
        // white otherwise.
        if (menuContainer instanceof ImageView) {
            ((ImageView) menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
        }
    }

    @Override
    public void onRefresh() {
        showHomeAssetMenu();
    }

    @Override
    public void onShareClick(Object object) {
        shareContent(object);
    }

    @Override
    public void onPlayClick(Object object) {
        playContent(object);
    }

    /**
     * This and the next four callbacks forward straight to the presenter.
     */
    @Override
    public void addToolboxFavorite(String toolboxId) {
        presenter.addToolboxFavorite(toolboxId);
    }

    @Override
    public void removeToolboxFavorite(String toolboxId) {
        presenter.removeToolboxFavorite(toolboxId);
    }

    @Override
    public void addFavorite(String videoName) {
        presenter.addFavorite(videoName);
    }

    @Override
    public void removeFavorite(String videoName) {
        presenter.removeFavorite(videoName);
    }

    @Override
    public void openToolboxItem(String name) {
        presenter.openToolboxItem(name);
    }

    @Override
    public void onDetailClick(Object object) {
        openDetail(object);
    }

    @Override
    public void onNotificationClick(Object item, View notificationIcon) {
        // Stored in the inherited field before toggleNotification runs, as onFavoriteClick stores
        // its views.
        this.notificationIcon = notificationIcon;
        toggleNotification(item);
    }
}
