/*
 * Fills one list row from an Ooyala Asset with a thumbnail, a live badge, a time or duration line,
 * a title, a description and a pop-up context panel, and sends every tap to the ItemListener given
 * at construction. The constructor binds the annotated views and derives an image height from the
 * screen width. bind resets the row, calls applyState to set the action icons and listeners, fills
 * the text, and last mirrors the title and duration into the context panel.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.LocalizableData;
import com.torravio.btg.data.model.Toolbox.content.Content;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ItemCallbacks;
import unnamed.AssetImageLoader;
import unnamed.BaseViewHolder;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DeviceUtils;
import unnamed.ProfileManager;
import unnamed.ReminderNotifier;

public class InLiveViewHolder extends BaseViewHolder<com.torravio.btg.data.model.Ooyala.asset.Asset> {

    /**
     * Receives every click from this row together with the bound object; it is supplied once by
     * the constructor.
     */
    public ItemCallbacks.ItemListener presenter;
    /**
     * These fields stay null until ButterKnife.bind in the constructor fills them from the row
     * layout.
     */
    @BindView(R.id.ll_container) public LinearLayout mLinearContainer;
    @BindView(R.id.img_asset) public ImageView mImagenAsset;

    @BindView(R.id.img_network) public ImageView mImagenNetwork;

    @BindView(R.id.txt_in_live) public TextView mTextViewInLive;

    @BindView(R.id.img_in_live) public ImageView mImagenLive;
    @BindView(R.id.ll_detail) public LinearLayout mLinearDetail;
    @BindView(R.id.tv_duration) public TextView mTextViewDuration;
    @BindView(R.id.img_options) public ImageView mImageViewOptions;
    @BindView(R.id.progres_options) public ProgressBar mProgressOptions;
    @BindView(R.id.tv_title) public TextView mTextViewTitle;
    @BindView(R.id.context_view) public ViewGroup mContextView;
    @BindView(R.id.tv_title_cv) public TextView mTextViewTitleCV;
    @BindView(R.id.tv_duration_cv) public TextView mTextViewDurationCV;
    @BindView(R.id.img_close_cv) public ImageView mCloseCV;
    @BindView(R.id.imgNotif) public ImageView mNotif;
    @BindView(R.id.imgFav) public ImageView mFavorite;
    @BindView(R.id.imgPlay) public ImageView mPlay;
    @BindView(R.id.imgShare) public ImageView mShare;
    @BindView(R.id.progress_fav) public ProgressBar mProgressFav;
    @BindView(R.id.rl_fav) public ViewGroup mFavViewGroup;
    @BindView(R.id.tv_description) public TextView mTextViewDescription;



    public InLiveViewHolder(View convertView, ItemCallbacks.ItemListener presenter) {
        super(convertView);
        this.presenter=presenter;

        // Must run before any bound field is used, and each @BindView id has to exist in
        // convertView or binding fails.
        ButterKnife.bind(this,convertView);
        // image height from the screen width split into the grid columns (integer division)
        int spanCount = DeviceUtils.isTablet()?8:2;
        // Example: a phone 1080 pixels wide gives 1080 / 2 = 540, then 540 / 3 = 180, and 180 *
        // 1.688 = 303.84, stored as 303. A tablet divides by 8 instead.
        imageHeight=(int)(getContext().getResources().getDisplayMetrics().widthPixels/spanCount /3 * 1.688);



    }
        public int imageHeight;
    /**
     * Rebuilds the whole row for item on every call, so each view state that an item can change is
     * set explicitly again rather than taken from the layout.
     */
    @Override
    public void bind(final com.torravio.btg.data.model.Ooyala.asset.Asset item) {
        super.bind(item);

        /**
         * layout
         */

        mTextViewDuration.setVisibility(View.VISIBLE);
        // Reset here because the branches below may leave the duration empty or INVISIBLE for one
        // item, and a later bind must not inherit that.
        mTextViewDuration.setText("");
        mImageViewOptions.setVisibility(View.VISIBLE);
        mProgressOptions.setVisibility(View.GONE);

        mImagenNetwork.setVisibility(View.GONE);
        // Runs before the listeners below, which replace its play and detail listeners with ones
        // that capture item; both pass the same object.
        applyState(item);


        //ACTIONS*****
        mImagenAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayClick(item);
            }
        });

        String channel=null;
        if(item.getMetadata()!=null){
            channel=item.getMetadata().getContentId();
        }


        AssetImageLoader.loadImage(getContext(), mImagenAsset,item.getImages(),channel);

        // The badge and its label show only when both live times exist and DateUtils.isInRange
        // accepts them; otherwise both are hidden.
        if(item.getMetadata()!=null && item.getMetadata().getLiveStartTime()!=null && item.getMetadata().getLiveEndTime()!=null){
            mImagenLive.setVisibility(DateUtils.isInRange(item.getMetadata().getLiveStartTime(),item.getMetadata().getLiveEndTime())?View.VISIBLE:View.GONE);
            mTextViewInLive.setVisibility(DateUtils.isInRange(item.getMetadata().getLiveStartTime(),item.getMetadata().getLiveEndTime())?View.VISIBLE:View.GONE);
        }else {
            mImagenLive.setVisibility(View.GONE);
            mTextViewInLive.setVisibility(View.GONE);
        }

        // Any exception while parsing or formatting, such as an unparsable live time, hides the
        // duration line instead of failing the bind.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd' / 'MMM' a las 'hh:mm a");
            SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
            if(item.getMetadata()!=null && item.getMetadata().getLiveStartTime()!=null && item.getMetadata().getLiveEndTime()!=null){
                Date dateStart=DateUtils.parse(item.getMetadata().getLiveStartTime());
                Date dateEnd=DateUtils.parse(item.getMetadata().getLiveEndTime());
                // A start that DateUtils.isToday accepts shows only the time span, for example
                // 08:00 PM - 10:00 PM; any other start shows its date and time through sdf.
                if(DateUtils.isToday(item.getMetadata().getLiveStartTime())){
                    mTextViewDuration.setText(sdfTime.format(dateStart)+" - "+sdfTime.format(dateEnd));
                }else {
                    mTextViewDuration.setText(sdf.format(dateStart));
                }

            }else {
                if(item.getDuration()!=null){
                    // Worked example: a duration of 5400 gives 90, so 1 hour and 30 minutes and
                    // the text "1 h 30 min ". Any duration below 60 gives 0, and the line is
                    // hidden.
                    int totalSecs = (int) (item.getDuration() / 60);
                    int hours = totalSecs / 60;
                    int minutes = totalSecs % 60;
                    // Zero parts are dropped, so a value of 120 yields "2 h " and a value of 45
                    // yields "45 min ".
                    String time = (hours>0?hours+" h ":"") + (minutes>0?minutes+" min ":"");
                    if(time !=null && !time.isEmpty()){
                        time = time.trim()+" ";
                    }else {
                        time ="";
                    }
                    if(time!=null && !time.trim().isEmpty()){
                        mTextViewDuration.setText(time);
                    }else {
                        // INVISIBLE rather than GONE keeps the line's space in the layout.
                        mTextViewDuration.setVisibility(View.INVISIBLE);
                    }

                }else {
                    mTextViewDuration.setVisibility(View.INVISIBLE);
                }

            }
        }catch (Exception e){
            mTextViewDuration.setVisibility(View.INVISIBLE);
        }

        // Falls back to the nothing string resource when the asset has no display name;
        // placeholders may overwrite this below.
        mTextViewTitle.setText(item.getDisplayName()!=null?item.getDisplayName():getContext().getString(R.string.nothing));


        // Placeholder
        if(item.getType().equalsIgnoreCase("Placeholder") && item.getMetadata()!=null){
            if(item.getMetadata().getNetworkId()!=null){
                ContentImageLoader.loadImage(getContext(), mImagenNetwork,item.getMetadata().getNetworkId());
            }
            if(item.getMetadata().getLocalizableData()!=null && item.getMetadata().getLocalizableData().size()>0){
                mTextViewTitle.setText(((LocalizableData) item.getMetadata().getLocalizableData().get(0)).getLocalizableName()!=null?((LocalizableData) item.getMetadata().getLocalizableData().get(0)).getLocalizableName():getContext().getString(R.string.nothing));

            }
        }

        mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDetailClick(item);
            }
        });

        // The description comes only from metadata and falls back to nothing when the metadata or
        // its description is missing.
        mTextViewDescription.setText(item.getMetadata()!=null && item.getMetadata().getDescription()!=null?item.getMetadata().getDescription():getContext().getString(R.string.nothing));

        // Runs last so the context panel copies the final title and duration text, including
        // placeholder titles and an empty duration.
        mTextViewTitleCV.setText(mTextViewTitle.getText());
        mTextViewDurationCV.setText(mTextViewDuration.getText());

    }

    /**
     * Hides every action first and then shows each one according to the object's own flags. An
     * object that is neither Content nor Asset keeps all actions hidden but still gets every
     * listener below.
     */
    public final void applyState(final Object object){
        mContextView.setVisibility(View.GONE);
        mNotif.setVisibility(View.GONE);
        mFavViewGroup.setVisibility(View.GONE);
        mPlay.setVisibility(View.GONE);
        mShare.setVisibility(View.GONE);

        if(object instanceof Content){
            Content item=(Content)object;
            // Blue icons mark an existing reminder or favourite; Content checks favourites through
            // ContentImageLoader, while Asset uses ProfileManager.
            mNotif.setImageResource(ReminderNotifier.hasElement(item.getId())?R.drawable.ic_notification_blue:R.drawable.ic_notification_white );
            mFavorite.setImageResource(ContentImageLoader.isToolboxFavorite(item.getId())?R.drawable.ic_favorite_blue:R.drawable.ic_favorite_white);
            mNotif.setVisibility(item.isNotifiable()?View.VISIBLE:View.GONE);
            mFavViewGroup.setVisibility(item.isFavoriteAble()?View.VISIBLE:View.GONE);
            mShare.setVisibility(item.isShareable()?View.VISIBLE:View.GONE);
            mPlay.setVisibility(item.isPlayable()?View.VISIBLE:View.GONE);
        }
        if(object instanceof Asset){
            Asset item=(Asset)object;
            mNotif.setImageResource(ReminderNotifier.hasElement(item.getId())?R.drawable.ic_notification_blue:R.drawable.ic_notification_white );
            mFavorite.setImageResource(ProfileManager.isFavourite(item.getId())?R.drawable.ic_favorite_blue:R.drawable.ic_favorite_white);
            mNotif.setVisibility(item.isNotifiable()?View.VISIBLE:View.GONE);
            mFavViewGroup.setVisibility(item.isFavoriteAble()?View.VISIBLE:View.GONE);
            mShare.setVisibility(item.isShareable()?View.VISIBLE:View.GONE);
            mPlay.setVisibility(item.isPlayable()?View.VISIBLE:View.GONE);
        }

        // Each listener captures object, so a tap reports whatever object the most recent
        // applyState received.
        mNotif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNotificationClick(object,mNotif);
            }
        });

        mImagenAsset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayClick(object);
            }
        });

        mLinearDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDetailClick(object);
            }
        });

        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the favourite icon and its progress bar together with the object.
                presenter.onFavoriteClick(object,mFavorite,mProgressFav);
            }
        });

        mImageViewOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags the options icon with the object before revealing the context panel, which
                // the close icon hides again.
                v.setTag(object);
                mContextView.setVisibility(View.VISIBLE);
            }
        });

        mCloseCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContextView.setVisibility(View.GONE);
            }
        });

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayClick(object);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShareClick(object);
            }
        });

    }
}
