/*
 * Binds a RecyclerView list in which position 0 is a header and each later position shows one
 * entry of favoriteItems, shifted by one. The header holds a horizontal grid of gridItems, shown
 * through a GridItemAdapter built with xdrItems, and the favourites title; each is hidden when its
 * list is empty. For an item row, ItemViewHolder.bindItem first resets the action buttons and
 * wires them to the FavouriteView listener. onBindViewHolder then fills the image, duration,
 * titles and descriptions according to whether the item is an Asset or a Content. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on isFullSpanItem's position-0 rule.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.BTGApp;
import com.torravio.btg.R;
import com.torravio.btg.data.model.Brightcove.XdrBrightcoveItemResponse;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.presentation.ui.widgets.GridRecyclerView;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives detail, play, notification, favourite and share clicks from rows, and is also
     * handed to the header's grid adapter.
     */
    public FavouritePresenter.FavouriteView listener;
    /**
     * Passed to GridItemAdapter together with gridItems when the header grid is shown.
     */
    public List<XdrBrightcoveItemResponse> xdrItems;
    /**
     * Items for the header grid; when this list is empty, the grid and its title are hidden.
     */
    public List<Object> gridItems;
    /**
     * Rows after the header, where adapter position p shows favoriteItems.get(p - 1); getItemCount
     * treats a null list as zero rows.
     */
    public List<Object> favoriteItems;

    /**
     * Stores the three lists by reference without copying them.
     */
    public FavouriteAdapter(FavouritePresenter.FavouriteView listener, List<XdrBrightcoveItemResponse> xdrItems, List<Object> gridItems, List<Object> items) {
        super();
        this.listener = listener;
        this.xdrItems = xdrItems;
        this.gridItems = gridItems;
        this.favoriteItems = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the header that getItemViewType returns for position 0; any other type
        // inflates an item row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_favorite, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_adapter_favorite, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header branch always returns, so the item code below only ever sees positions of 1
        // or more.
        if (isFullSpanItem(position)) {
            HeaderViewHolder forge = (HeaderViewHolder) holder;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) forge.favoritesTitle.getLayoutParams();
            // A GridLayoutManager with one span turned horizontal, so the header grid scrolls
            // sideways in a single row.
            LinearLayoutManager layoutManagerXDR = new GridLayoutManager(BTGApp.getAppContext(), 1);
            layoutManagerXDR.setOrientation(LinearLayoutManager.HORIZONTAL);
            forge.xdrGrid.setLayoutManager(layoutManagerXDR);
            forge.xdrGrid.setHasFixedSize(true);
            // With grid items, the grid and its title show and the favourites title gets a top
            // margin from dimen_40 so it sits below them. Without grid items, both are hidden and
            // the margin is reset to zero so no gap remains.
            if (gridItems.size() > 0) {
                forge.xdrTitle.setVisibility(View.VISIBLE);
                forge.xdrGrid.setVisibility(View.VISIBLE);
                params2.setMargins(0, (int) BTGApp.getAppContext().getResources().getDimension(R.dimen.dimen_40), 0, 0);
                // A new grid adapter and layout animation are created every time the header is
                // bound.
                RecyclerItemAdapter gridAdapter = new GridItemAdapter(listener, xdrItems);
                gridAdapter.setItems(gridItems);
                forge.xdrGrid.setAdapter(gridAdapter);
                LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(BTGApp.getAppContext(), R.anim.grid_layout_animation_from_bottom);
                forge.xdrGrid.setLayoutAnimation(animationController);
            } else {
                forge.xdrTitle.setVisibility(View.GONE);
                forge.xdrGrid.setVisibility(View.GONE);
                params2.setMargins(0, 0, 0, 0);
            }
            // Applied after either branch so that the chosen margin takes effect.
            forge.favoritesTitle.setLayoutParams(params2);
            // The favourites title shows only when there is at least one favourite row.
            if (favoriteItems.size() > 0) {
                forge.favoritesTitle.setVisibility(View.VISIBLE);
                return;
            } else {
                forge.favoritesTitle.setVisibility(View.GONE);
                return;
            }
        }
        //se dejo el -1 por el header
        final Object item = favoriteItems.get(position - 1);
        // bindItem runs first; the lines below then reset the duration, options and network views,
        // because holders are reused for different items.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindItem(item);
        itemViewHolder.durationText.setVisibility(View.VISIBLE);
        itemViewHolder.durationText.setText("");
        itemViewHolder.optionsButton.setVisibility(View.VISIBLE);
        itemViewHolder.optionsProgress.setVisibility(View.GONE);
        // The network image starts hidden for every row; only the
        // ContentImageLoader.loadNetworkLogo calls below touch it again.
        itemViewHolder.networkImage.setVisibility(View.GONE);

        // Tapping the detail area opens the item detail.
        itemViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(item);
            }
        });
        //Asset
        if (item instanceof Asset) {
            // For Asset rows, a tap on the image plays the asset, and the image loader receives
            // the metadata content id, which stays null when there is no metadata.
            final Asset asset = (Asset) item;
            itemViewHolder.assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(asset);
                }
            });
            String metadataContentId = null;
            if (asset.getMetadata() != null) {
                metadataContentId = asset.getMetadata().getContentId();
            }
            AssetImageLoader.loadImage(BTGApp.getAppContext(), itemViewHolder.assetImage, asset.getImages(), metadataContentId);
            if (asset.getDuration() != null) {
                // Worked example: a duration of 5430 gives 90 minutes, so hours = 1 and mins = 30,
                // and the text becomes "1 h 30 min " after the trim step. A value below 60 gives 0
                // minutes and an empty string, which hides the view.
                int mins = (int) (asset.getDuration() / 60);
                int hours = mins / 60;
                mins = mins - hours * 60;
                String durationText;
                durationText = hours > 0 ? hours + " h " : "";
                durationText += mins > 0 ? mins + " min " : "";

                if (durationText != null && !durationText.isEmpty()) {
                    // Asset durations keep one trailing space after trimming; the Content branch
                    // trims without adding it back.
                    durationText = durationText.trim() + " ";
                } else {
                    durationText = "";
                }

                if (durationText == null || durationText.trim().isEmpty()) {
                    // INVISIBLE, unlike GONE, keeps the duration view's space in the row.
                    itemViewHolder.durationText.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.durationText.setText(durationText);
                }
            } else {
                itemViewHolder.durationText.setVisibility(View.INVISIBLE);
            }
            itemViewHolder.titleText.setText(asset.getDisplayName());
            itemViewHolder.descriptionText.setText(asset.getDescription());

            // Placeholder assets, matched case-insensitively, load a network logo when their
            // metadata has a network id. They also replace the title and description with the
            // first localizable entry, falling back to the nothing and detail_info_not_available
            // strings when that entry's name or description is null.
            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                if (asset.getMetadata() != null) {
                    if (asset.getMetadata().getNetworkId() != null) {
                        ContentImageLoader.loadNetworkLogo(BTGApp.getAppContext(), itemViewHolder.networkImage, asset.getMetadata().getNetworkId());
                    }
                    if (asset.getMetadata().getLocalizableData() != null && asset.getMetadata().getLocalizableData().size() > 0) {
                        itemViewHolder.titleText.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableName() != null ? asset.getMetadata().getLocalizableData().get(0).getLocalizableName() : BTGApp.getAppContext().getString(R.string.nothing));
                        itemViewHolder.descriptionText.setText(asset.getMetadata().getLocalizableData().get(0).getLocalizableDescription() != null ? asset.getMetadata().getLocalizableData().get(0).getLocalizableDescription() : BTGApp.getAppContext().getString(R.string.detail_info_not_available));
                    }
                }
            }
        }
        //Content
        if (item instanceof Content) {
            // For Content rows, a tap on the image plays the content, and only the first network's
            // logo is loaded, when the list is non-empty and that network value is set.
            final Content content = (Content) item;
            itemViewHolder.assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(content);
                }
            });
            ContentImageLoader.loadImage(BTGApp.getAppContext(), itemViewHolder.assetImage, content.getImages());
            if (content.getNetworks() != null && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null) {
                    ContentImageLoader.loadNetworkLogo(BTGApp.getAppContext(), itemViewHolder.networkImage, network.getNetwork());
                }
            }
            if (content.getDuration() != null) {
                // Uses the same hours-and-minutes split as for assets, but divides by 60.0 and
                // truncates; for example, 150 gives 2 minutes, shown as "2 min".
                int mins = (int) (content.getDuration() / 60.0);
                int hours = mins / 60;
                mins = mins - hours * 60;
                String durationText;
                durationText = hours > 0 ? hours + " h " : "";
                durationText += mins > 0 ? mins + " min " : "";
                if (durationText != null && !durationText.isEmpty()) {
                    durationText = durationText.trim();
                } else {
                    durationText = "";
                }

                if (durationText == null || durationText.trim().isEmpty()) {
                    itemViewHolder.durationText.setVisibility(View.INVISIBLE);
                } else {
                    itemViewHolder.durationText.setText(durationText.trim());
                }
            } else {
                itemViewHolder.durationText.setVisibility(View.INVISIBLE);
            }
            itemViewHolder.titleText.setText(content.getTitle());
            itemViewHolder.descriptionText.setText(content.getDescription());
        }
        // The secondary description is the metadata description for assets and the content's own
        // description for contents, each falling back to the nothing string. Because
        // secondaryDescriptionText is the same view as descriptionText, this text replaces the one
        // set above.
        if (item instanceof Asset) {
            Asset contentCopy = (Asset) item;
            itemViewHolder.secondaryDescriptionText.setText(contentCopy.getMetadata() != null && contentCopy.getMetadata().getDescription() != null ? contentCopy.getMetadata().getDescription() : BTGApp.getAppContext().getString(R.string.nothing));
        } else {
            if (item instanceof Content) {
                Content content = (Content) item;
                itemViewHolder.secondaryDescriptionText.setText(content.getDescription() != null ? content.getDescription() : BTGApp.getAppContext().getString(R.string.nothing));
            }
        }

        // Copies the final title and duration into the context view, so this must run after every
        // branch above has set them.
        itemViewHolder.contextTitle.setText(itemViewHolder.titleText.getText());
        itemViewHolder.contextDuration.setText(itemViewHolder.durationText.getText());

    }

    @Override
    public int getItemCount() {
        // Adds one row for the header; a null favoriteItems still yields the header alone.
        return this.favoriteItems != null ? 1 + this.favoriteItems.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (!isFullSpanItem(position)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only position 0 is the header; view type selection and binding both depend on this rule.
     */
    public boolean isFullSpanItem(int position) {
        return position == 0;
    }

    /**
     * Holds one row's views; as an inner class, its click listeners can reach the adapter's
     * listener field.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public ImageView assetImage;
        public ImageView optionsButton;
        public ProgressBar optionsProgress;
        public LinearLayout detailLayout;
        public TextView durationText;
        public ImageView networkImage;
        public ViewGroup contextView;
        public TextView contextTitle;
        public TextView contextDuration;
        public ImageView contextCloseButton;
        public LinearLayout menuLayout;
        public ViewGroup favLayout;
        public ImageView favButton;
        public ImageView notifyButton;
        public ProgressBar favProgress;
        public ImageView shareButton;
        public ImageView playButton;
        public TextView secondaryDescriptionText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            detailLayout = itemView.findViewById(R.id.ll_detail);
            menuLayout = itemView.findViewById(R.id.ll_menu);
            assetImage = itemView.findViewById(R.id.img_asset);
            networkImage = itemView.findViewById(R.id.img_network);
            durationText = itemView.findViewById(R.id.tv_duration);
            titleText = itemView.findViewById(R.id.tv_title);
            descriptionText = itemView.findViewById(R.id.tv_description);
            optionsButton = itemView.findViewById(R.id.img_options);
            optionsProgress = itemView.findViewById(R.id.progres_options);
            contextView = itemView.findViewById(R.id.context_view);
            contextTitle = itemView.findViewById(R.id.tv_title_cv);
            contextDuration = itemView.findViewById(R.id.tv_duration_cv);
            contextCloseButton = itemView.findViewById(R.id.img_close_cv);
            notifyButton = itemView.findViewById(R.id.imgNotif);
            favButton = itemView.findViewById(R.id.imgFav);
            playButton = itemView.findViewById(R.id.imgPlay);
            shareButton = itemView.findViewById(R.id.imgShare);
            favProgress = itemView.findViewById(R.id.progress_fav);
            favLayout = itemView.findViewById(R.id.rl_fav);
            // Looks up tv_description, the same id as descriptionText, so both fields refer to one
            // view.
            secondaryDescriptionText = itemView.findViewById(R.id.tv_description);
        }

        /**
         * Hides the context view and every action, then for Content or Asset items picks the
         * notification and favourite icons and shows only the actions the item allows; other item
         * types keep all actions hidden. Listeners are replaced on every bind so that a reused
         * holder acts on its current item.
         */
        public final void bindItem(Object item) {
            contextView.setVisibility(View.GONE);
            notifyButton.setVisibility(View.GONE);
            favLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            if (item instanceof Content) {
                Content content = (Content) item;
                // The blue icons mark items that ReminderNotifier has an entry for or that
                // ContentImageLoader reports as toolbox favourites.
                notifyButton.setImageResource(ReminderNotifier.hasElement(content.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
                favButton.setImageResource(ContentImageLoader.isToolboxFavorite(content.getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
                notifyButton.setVisibility(content.isNotifiable()  ? View.VISIBLE : View.GONE);
                favLayout.setVisibility(content.isFavoriteAble()  ? View.VISIBLE : View.GONE);
                shareButton.setVisibility(content.isShareable()  ? View.VISIBLE : View.GONE);
                playButton.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
            }
            if (item instanceof Asset) {
                Asset content = (Asset) item;
                notifyButton.setImageResource(ReminderNotifier.hasElement(content.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
                // Assets check their favourite state through ProfileManager instead of
                // ContentImageLoader.
                favButton.setImageResource(ProfileManager.isFavourite(content.getId()) ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);
                notifyButton.setVisibility(content.isNotifiable()  ? View.VISIBLE : View.GONE);
                favLayout.setVisibility(content.isFavoriteAble()  ? View.VISIBLE : View.GONE);
                shareButton.setVisibility(content.isShareable()  ? View.VISIBLE : View.GONE);
                playButton.setVisibility(content.isPlayable() ? View.VISIBLE : View.GONE);
            }
            notifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNotificationClick(item, notifyButton);
                }
            });
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFavoriteClick(item, favButton, favProgress);
                }
            });
            // An options tap stores the item as the tapped view's tag and opens the context view;
            // the close button below hides it again.
            optionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(item);
                    contextView.setVisibility(View.VISIBLE);
                }
            });
            contextCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contextView.setVisibility(View.GONE);
                }
            });
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPlayClick(item);
                }
            });
            // The share button shares the item.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareClick(item);
                }
            });
        }

        /**
         * Static helper that delegates to bindItem on the given holder.
         */
        public static void bindViewHolder(ItemViewHolder viewHolder, Object item) {
            viewHolder.bindItem(item);
        }
    }

    /**
     * Holds the header's grid title, grid and favourites title; it is bound only at position 0.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView xdrTitle;
        public GridRecyclerView xdrGrid;
        public TextView favoritesTitle;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            xdrTitle = itemView.findViewById(R.id.tv_title_xdr);
            xdrGrid = itemView.findViewById(R.id.recycler_xdr);
            favoritesTitle = itemView.findViewById(R.id.tv_title_fav);
        }
    }
}
