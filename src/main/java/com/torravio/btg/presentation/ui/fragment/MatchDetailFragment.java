/*
 * Shows the detail screen for a single element, either an Asset or a Content, passed in as a
 * serialized argument: poster, title, description, schedule, related items and buttons for
 * playback, reminders and sharing. setupViews reads the element, fills the views and wires the
 * click listeners for its type, and asks the presenter for related items; the presenter then
 * reports back through the DetailView callbacks such as onRelatedLoaded, onUrlLoaded,
 * onFavoriteUpdated, onOffline and showError. Every onResume recomputes the schedule state (live,
 * countdown, date or empty) and the reminder icon, and it may start a CountDownTimer that onPause
 * cancels again. Favorite toggling stores the tapped view, spinner and item in inherited fields,
 * and the callbacks use them to restore the button once the presenter answers.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.torravio.btg.data.model.Ooyala.asset.Child;
import com.torravio.btg.data.model.Ooyala.asset.Label;
import com.torravio.btg.data.model.Toolbox.content.Content;
import com.torravio.btg.data.model.Toolbox.content.Network;
import com.torravio.btg.data.model.Toolbox.url.ResponseUrlToolbox;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.SeeAllActivity;

import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ApiException;
import unnamed.AssetImageLoader;
import unnamed.ContentImageLoader;
import unnamed.DateUtils;
import unnamed.DetailPresenter;
import unnamed.DeviceUtils;
import unnamed.PlayerBaseFragment;
import unnamed.PreferenceStore;
import unnamed.ProfileManager;
import unnamed.RatingFormatter;
import unnamed.RelatedAdapter;
import unnamed.ReminderNotifier;
import unnamed.StringUtils;

/**
 * Binds the generic base to DetailPresenter and its DetailView, so presenter calls and view
 * callbacks are typed against the same contract.
 */
public class MatchDetailFragment extends PlayerBaseFragment<DetailPresenter.DetailView, DetailPresenter> implements DetailPresenter.DetailView, NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.iv_asset_poster)
    public ImageView mImagenAsset;

    @BindView(R.id.rl_container)
    public RelativeLayout mRelativeContainer;

    @BindView(R.id.tv_title)
    public TextView mTextViewTitle;

    @BindView(R.id.tv_time)
    public TextView mTextViewTime;

    @BindView(R.id.tv_time_remaining)
    public TextView mTextViewTimeRemaining;

    @BindView(R.id.tv_description)
    public TextView mTextViewDescription;

    @BindView(R.id.tv_detail)
    public TextView mTextViewDetail;

    @BindView(R.id.img_network)
    public ImageView mImageViewNetwork;

    @BindView(R.id.img_not)
    public ImageView mImageViewNot;

    @BindView(R.id.img_inlive)
    public ImageView mImageViewInLive;

    @BindView(R.id.ll_notification)
    public LinearLayout mLinearLayoutNot;

    @BindView(R.id.recyclerview_related)
    public RecyclerView mRecyclerViewRelated;

    @BindView(R.id.ll_highlights)
    public LinearLayout mLinearLayoutHighlights;

    @BindView(R.id.ll_replay)
    public LinearLayout mLinearLayoutReplay;

    @BindView(R.id.ll_related)
    public LinearLayout mLinearLayoutRelated;

    @BindView(R.id.ll_share)
    public LinearLayout mLinearLayoutShare;

    @BindView(R.id.ll_see_more)
    public LinearLayout mLinearLayoutSeeMore;

    @BindView(R.id.ll_header)
    public LinearLayout mLinearHeader;

    @BindView(R.id.scrollView_main)
    public NestedScrollView mScrollViewMain;

    /**
     * The Asset or Content shown on this screen, read from the arguments in setupViews; while it
     * is null, updateTimeDisplay and updateNotificationIcon do nothing.
     */
    public Object element;
    /**
     * The countdown started by updateTimeDisplay; at most one is kept here, and cancelCountDown
     * both stops it and clears the reference.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created on the first non-empty related result; once it is set, onRelatedLoaded ignores every
     * later result.
     */
    public RelatedAdapter relatedAdapter;
    /**
     * Title bounds within its parent, filled only after the first layout pass; it is null until
     * the posted runnable runs.
     */
    public Rect titleHitRect;
    /**
     * Action bar height in pixels, used as the container's top margin; it stays 0 when the theme
     * does not resolve the attribute.
     */
    public int actionBarSize;

    /**
     * The element must implement Serializable or the cast throws ClassCastException; it is stored
     * under the same key that setupViews reads back.
     */
    public static MatchDetailFragment newInstance(Object element) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_ELEMENT", (Serializable) element);
        MatchDetailFragment fragment = new MatchDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_match;
    }

    @Override
    public DetailPresenter createPresenter() {
        return new DetailPresenter();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) { }

    //Valida si se muestra ActionBar
    @Override
    public void setupViews() {

        // Resolves the theme's action bar height and converts it from its dimension unit to
        // pixels, e.g. 56dp on a density-2.0 screen gives 112 px.
        TypedValue typedValue = new TypedValue();
        if(getActivity().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true))
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());

        // Pushes the content below the action bar by setting its top margin; the cast assumes the
        // container sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeContainer.getLayoutParams();
        params.setMargins(0, actionBarSize, 0, 0);
        mRelativeContainer.setLayoutParams(params);

        (mScrollViewMain).setOnScrollChangeListener(this);

        // Posted so that it runs after layout, when the title has real bounds; the null check
        // covers the case where the view is unbound before the runnable runs.
        mTextViewTitle.post(new Runnable() {
            public void run() {
                titleHitRect = new Rect();
                if (mTextViewTitle != null)
                    mTextViewTitle.getHitRect(titleHitRect);
            }
        });

        // Must run before the type branches below, because both branches and the later update
        // methods read this field.
        element = getArguments().getSerializable("EXTRA_ELEMENT");

        // Hidden by default; only the Asset branch can make it visible again, through isShareable,
        // so a Content never shows the share button.
        mLinearLayoutShare.setVisibility(View.GONE);

        if (element instanceof Asset) {
            final Asset asset = (Asset) element;
            String contentId = null;

            // contentId stays null when there is no metadata and is passed to the image loader as
            // it is.
            if(asset.getMetadata() != null)
                contentId = asset.getMetadata().getContentId();


            //Asset Image
            AssetImageLoader.loadImage(getActivity(), mImagenAsset, asset.getImages(), contentId, true);

            mTextViewTitle.setText(asset.getDisplayName());

            // The description view is hidden when the metadata, the description or its text is
            // missing or empty.
            if (asset.getMetadata() != null && asset.getMetadata().getDescription() != null && !asset.getMetadata().getDescription().isEmpty())
                mTextViewDescription.setText(asset.getMetadata().getDescription());
            else
                mTextViewDescription.setVisibility(View.GONE);


            //Search Releted Video
            String labels = null;
            // Joins the label ids with commas and no leading separator, e.g. ids "a", "b", "c"
            // give "a,b,c"; without labels the related section is hidden and the presenter is not
            // called.
            if (asset.getLabels() != null && asset.getLabels().size() > 0){
                for (Label label : asset.getLabels()) {
                    if (labels == null)
                        labels = label.getId();
                    else
                        labels += "," + label.getId();
                }
                presenter.loadRelatedByLabels(labels);
            } else
                mLinearLayoutRelated.setVisibility(View.GONE);

            // Children report
            boolean highlights = false;
            // The Highlights row is visible if any child type equals "Highlights" ignoring case;
            // the loop stops at the first match.
            if (asset.getChildren() != null && asset.getChildren().size() > 0)
                for (Child child : asset.getChildren())
                    if (child.getType().equalsIgnoreCase("Highlights")) {
                        highlights = true;
                        break;
                    }
            mLinearLayoutHighlights.setVisibility(highlights ? View.VISIBLE : View.GONE);

            // replay children
            boolean replay = false;
            // Same scan as for highlights, but for the "Replay" child type.
            if (asset.getChildren() != null && asset.getChildren().size() > 0)
                for (Child child : asset.getChildren())
                    if (child.getType().equalsIgnoreCase("Replay")) {
                        replay = true;
                        break;
                    }
            mLinearLayoutReplay.setVisibility(replay ? View.VISIBLE : View.GONE);

            // Tapping the time plays the asset while it is live, or after its start time when it
            // has at least one rendition; a future event, or a past event without renditions, does
            // nothing.
            mTextViewTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (asset != null && asset.getMetadata() != null) {
                        if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime()))
                            onPlayClick(asset);
                        else if (asset != null && asset.getRenditions() != null && asset.getRenditions().size() > 0)
                            if (asset.getMetadata() != null && DateUtils.isPastDate(asset.getMetadata().getLiveStartTime()))
                                onPlayClick(asset);
                    }
                }
            });

            mImageViewInLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The live tag plays only inside the live window; an asset without metadata
                    // is not live.
                    if (asset.getMetadata() != null && DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime()))
                        onPlayClick(asset);
                }
            });

            // Both the highlights and the replay rows pass the whole asset to onPlayClick, not the
            // matching child.
            mLinearLayoutHighlights.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayClick(asset);
                }
            });

            mLinearLayoutReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPlayClick(asset);
                }
            });

            // Toggles the reminder for this asset by id: a saved one is removed and the icon turns
            // white, otherwise it is saved and the icon turns blue.
            mLinearLayoutNot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReminderNotifier.hasElement(asset.getId())) {
                        ReminderNotifier.removeElement(asset);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_white);
                        showSnackbar(R.string.not_delete_item);
                    } else {
                        ReminderNotifier.saveElement(asset);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_blue);
                        // Inside the countdown window the confirmation also says how long is left;
                        // e.g. 5400 s gives hours 1 and minutes 30, which reads "1 h 30 min ",
                        // while under a minute both parts are empty.
                        if(DateUtils.isWithinCountdownWindow(asset.getMetadata().getLiveStartTime())){
                            long t2 = DateUtils.parse(asset.getMetadata().getLiveStartTime()).getTime() / 1000;
                            long remainingSeconds = t2 - Calendar.getInstance().getTimeInMillis() / 1000;
                            long hours = remainingSeconds / 3600;
                            long minutes = (remainingSeconds % 3600) / 60;

                            String hour_txt = hours > 0 ? String.valueOf(hours) + " h " : "";
                            String min_txt = minutes > 0 ? String.valueOf(minutes) + " min " : "";
                            String typeEvent;
                            // A "Match" type, compared ignoring case, is worded as an event and
                            // any other type as a program.
                            if(asset.getType().equalsIgnoreCase("Match"))
                                typeEvent = MatchDetailFragment.this.getString(R.string.notification_event);
                            else
                                typeEvent = MatchDetailFragment.this.getString(R.string.notification_program);

                            String message = MatchDetailFragment.this.getString(R.string.not_add_item_24, hour_txt + min_txt, typeEvent, asset.getDisplayName());
                            showErrorSnackbar(message);

                        }else
                            showSnackbar(R.string.not_add_item);
                    }
                }
            });

            //Share
            mLinearLayoutShare.setOnClickListener((View v) -> shareAsset(asset, v));

            // The share button appears only for shareable assets.
            mLinearLayoutShare.setVisibility(asset.isShareable() ? View.VISIBLE : View
                .GONE); //Ocultar el botón
            //Traer la imagen de Placeholder
            if (asset.getType().equalsIgnoreCase("Placeholder") && asset.getMetadata() != null && asset.getMetadata().getNetworkId() != null)
                ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork, asset.getMetadata().getNetworkId());

        }

        // The Content branch reads its schedule from the first flight of the first flight group.
        if (element instanceof Content) {
            final Content content = (Content) element;

            ContentImageLoader.loadImage(getActivity(), mImagenAsset, content.getImages(), true);

            mTextViewTitle.setText(content.getTitle());
            mTextViewDescription.setText(content.getDescription());

            // Related content is always requested by content id, unlike assets, where the request
            // depends on having labels.
            presenter.loadRelatedContent(content.getId());

            // Highlights and replay rows are always hidden for Content.
            mLinearLayoutHighlights.setVisibility(View.GONE);
            mLinearLayoutReplay.setVisibility(View.GONE);

            mTextViewTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays while now falls between the flight start and end, and also when either
                    // bound is null, so content without a full schedule is always playable.
                    if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(), content.getFlights().get(0).getFlights().get(0).getEnd()))
                        onPlayClick(content);
                    else  if (content.getFlights().get(0).getFlights().get(0).getStart() == null || content.getFlights().get(0).getFlights().get(0).getEnd() == null) {
                        onPlayClick(content);
                    }
                }
            });

            mImageViewInLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(), content.getFlights().get(0).getFlights().get(0).getEnd()))
                        onPlayClick(content);
                }
            });

            mLinearLayoutNot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Removal goes through the content id, and it clears the reminder state shown
                    // by updateNotificationIcon.
                    if (ReminderNotifier.hasElement(content.getId())) {
                        ReminderNotifier.deleteByContentId(content.getId());
                        mImageViewNot.setImageResource(R.drawable.ic_notification_white);
                        showSnackbar(R.string.not_delete_item);
                    } else if (ReminderNotifier.hasElement(content.getId())) {
                        ReminderNotifier.removeElement(content);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_white);
                        showSnackbar(R.string.not_delete_item);
                    } else {
                        // The reminder is saved before the schedule is read, so a failure in the
                        // try block below still leaves it saved and only changes the message.
                        ReminderNotifier.saveElement(content);
                        mImageViewNot.setImageResource(R.drawable.ic_notification_blue);
                        // Any failure while reading or parsing the start time falls back to the
                        // plain confirmation snackbar.
                        try {
                            if(DateUtils.isWithinCountdownWindow(content.getFlights().get(0).getFlights().get(0).getStart())){
                                long t2 = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart()).getTime() / 1000;
                                long remainingSeconds = t2 - Calendar.getInstance().getTimeInMillis() / 1000;
                                long hours = remainingSeconds / 3600;
                                long minutes = (remainingSeconds % 3600) / 60;

                                String hour_txt = hours > 0 ? String.valueOf(hours) + " h " : "";
                                String min_txt = minutes > 0 ? String.valueOf(minutes) + " min " : "";

                                // Content reminders always use the event wording, whatever the
                                // content type.
                                String message = MatchDetailFragment.this.getString(R.string.not_add_item_24, hour_txt + min_txt, MatchDetailFragment.this.getString(R.string.notification_event), content.getTitle());
                                showErrorSnackbar(message);

                            }else
                                showSnackbar(R.string.not_add_item);
                        } catch (Exception e){
                            showSnackbar(R.string.not_add_item);
                        }
                    }
                }
            });

            // Only the first network's logo is shown, and only when that network has a value.
            if(content.getNetworks() != null && content.getNetworks().size() > 0) {
                Network network = content.getNetworks().get(0);
                if (network.getNetwork() != null)
                    ContentImageLoader.loadNetworkLogo(getContext(), mImageViewNetwork, network.getNetwork());
            }
        }

        // Sizes the network logo for both element types, 80 or 60 dimension units depending on
        // whether the device is a tablet.
        if (mImageViewNetwork != null) {
            ViewGroup.LayoutParams p = mImageViewNetwork.getLayoutParams();
            p.width = DeviceUtils.isTablet() ? getResources().getDimensionPixelSize(R.dimen.dimen_80) : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            p.height = DeviceUtils.isTablet() ? getResources().getDimensionPixelSize(R.dimen.dimen_80) : getResources().getDimensionPixelSize(R.dimen.dimen_60);
            mImageViewNetwork.setLayoutParams(p);
        }
    }

    @Override
    public void setLoading(boolean z) {
        if (z)
            showLoading();
        else
            hideLoading();
    }

    /**
     * Restores the favorite button and hides its spinner before the isResumed check, so the button
     * comes back even when no message is shown.
     */
    @Override
    public void showError(Throwable e) {
        hideLoading();

        if (menuContainer != null)
            menuContainer.setVisibility(View.VISIBLE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (!isResumed)
            return;

        // Connection failures are dropped silently; no dialog or snackbar is shown.
        if(e instanceof ConnectException)
            return;

        if (e instanceof ApiException) {
            // 404 shows the invalid-id dialog, 401 shows the authorization error, and any other
            // code shows the exception message in a snackbar.
            switch (((ApiException) e).getCode()) {
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showConfirmDialog(getString(R.string.error_toolboxid_invalid), R.string.dialogs_accept, null);
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    showErrorDialog(R.string.error_player_authorization_failed);
                    break;
                default:
                    showErrorSnackbar(e.getMessage());
                    break;
            }

        } else {
            // A non-API error whose message mentions "hostname" is treated as being offline; any
            // other message goes to a snackbar.
            if (e.getMessage() != null && e.getMessage().contains("hostname")) {
                showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
            } else {
                showErrorSnackbar(e.getMessage());
            }
        }

    }


    @Override
    public void onUrlLoaded(ResponseUrlToolbox responseUrlToolbox) {
        // A result that arrives while the fragment is not resumed is discarded and not replayed
        // later.
        if (!isResumed)
            return;

        openEntitlementUrl(responseUrlToolbox);
    }

    /**
     * Completes a toggle started by onFavoriteClick, using the inherited isFavorite, currentItem,
     * menuContainer and progressBar.
     */
    @Override
    public void onFavoriteUpdated() {
        if (!isResumed)
            return;

        hideLoading();

        // Only assets are mirrored into the profile's favourite list by id; a Content changes only
        // the icon and the message.
        if (currentItem instanceof Asset) {
            if (isFavorite)
                ProfileManager.addFavourite(((Asset) currentItem).getId());
            else
                ProfileManager.removeFavourite(((Asset) currentItem).getId());
        }

        if (menuContainer.getTag() == null)
            ((ImageView) menuContainer).setImageResource(isFavorite ? R.drawable.ic_favorite_blue : R.drawable.ic_favorite_white);

        showSnackbar(isFavorite ? R.string.fav_add_item : R.string.fav_delete_item);

        // Sets a stored flag that marks favorites as changed.
        PreferenceStore.put("REFRESH_FAVORITE", true, true);

        if(menuContainer != null)
            menuContainer.setVisibility(View.VISIBLE);
        if(progressBar != null)
            progressBar.setVisibility(View.GONE);

        if(menuContainer instanceof ImageView)
            ((ImageView) menuContainer).setImageResource(!isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
    }

    @Override
    public void onPlayClick(Object object) {
        if (!isResumed)
            return;

        // A value of -1 means there is no saved position, so playback starts from the beginning;
        // any other value resumes at that position.
        if (DetailActivity.playbackPosition != -1)
            playContentAtTime(DetailActivity.playbackPosition, object);
        else
            playContent(object);
    }

    @Override
    public void onShowHomeAssetMenu() {
        if (!isResumed)
            return;

        showHomeAssetMenu();
    }

    @Override
    public void onRelatedLoaded(final List<Object> items) {
        if (!isResumed)
            return;

        // Removes the displayed element from the related list before it is shown.
        if (element instanceof Asset)
            AssetImageLoader.excludeCurrent((Asset) element, items);
        else if (element instanceof Content)
            ContentImageLoader.excludeCurrent((Content) element, items);


        if (items != null && items.size() > 0) {
            // Only the first non-empty result builds the list and the see-all listener; an empty
            // result leaves the section as it was.
            if(relatedAdapter == null) {
                //Asignar datos a RecyclerRelated
                mLinearLayoutRelated.setVisibility(View.VISIBLE);

                // Only the first item's type is checked; when it is a Content, every item is cast
                // to Content and a "Serie" type is rewritten as "Series".
                if (items.get(0) instanceof Content) {
                    for (int x = 0; x < items.size(); x++) {
                        Content item = ((Content) items.get(x));
                        if (item.getContentType().equalsIgnoreCase("Serie")) {
                            item.setContentType("Series");
                            items.set(x, item);
                        }
                    }
                }

                // Horizontal list with nested scrolling disabled, so the outer NestedScrollView
                // keeps handling vertical scrolling.
                mRecyclerViewRelated.setHasFixedSize(true);
                mRecyclerViewRelated.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerViewRelated.setLayoutManager(layoutManager);
                // The adapter gets a copy, so later changes to the incoming list do not reach it.
                ArrayList<Object> data = new ArrayList<>();
                data.addAll(items);
                relatedAdapter = new RelatedAdapter(this);
                relatedAdapter.setItems(data);
                mRecyclerViewRelated.setAdapter(relatedAdapter);

                //LISTENER TO SEE ALL
                mLinearLayoutSeeMore.setOnClickListener(new View.OnClickListener() {
                    // Serializes the related items captured at load time to JSON in the preference
                    // store and then opens the see-all screen with the related title; that screen
                    // gets the items from the store, not from the intent.
                    @Override
                    public void onClick(View view) {
                        //PUSH DATA DC
                        PreferenceStore.put("SEEALL_VALUES", DeviceUtils.toJson(new ArrayList<>(items)), true);
                        //NAVIGATION TO SEEALL
                        Intent intent = new Intent(getActivity(), SeeAllActivity.class);
                        intent.putExtra("EXTRA_TITLE", MatchDetailFragment.this.getString(R.string.detail_related));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onOffline() {
        if (!isResumed)
            return;

        hideLoading();

        if(menuContainer != null)
            menuContainer.setVisibility(View.VISIBLE);
        if(progressBar != null)
            progressBar.setVisibility(View.GONE);

        showConfirmDialog(getString(R.string.error_toolboxid_offline), R.string.dialogs_accept, null);
    }

    @Override
    public void onFavoriteClick(Object object, View v, ProgressBar progressBar) {
        // The tapped view and its spinner are stored so that onFavoriteUpdated, showError and
        // onOffline can restore them once the toggle completes.
        this.menuContainer = v;
        this.progressBar = progressBar;
        currentItem = object;
        // The tapped button stays hidden and the spinner visible until onFavoriteUpdated,
        // showError or onOffline runs.
        menuContainer.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        toggleFavorite(object);
    }

    @Override
    public void onShareClick(Object object) {
        shareContent(object);
    }

    @Override
    public void onDetailClick(Object object) {
        if (!isResumed)
            return;

        openDetail(object);
    }

    @Override
    public void onNotificationClick(Object object, View v) {
        // Stores the tapped icon before toggling, in an inherited field.
        this.notificationIcon = v;
        toggleNotification(object);
    }

    /**
     * Derives the schedule state from the element's times: live inside the window, a running
     * countdown inside the countdown window, a day-and-time text for later starts, and empty text
     * otherwise. onResume calls it again each time.
     */
    public final void updateTimeDisplay() {
        if (element != null) {
            // Both formats use the default locale; the hyphen in the day pattern separates the day
            // and month from the time so the result can be split further down.
            SimpleDateFormat simpleDateFormatWithDay = new SimpleDateFormat("dd' / 'MMM'-a las 'hh:mm a");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");

            if (element instanceof Asset) {
                Asset asset = (Asset) element;
                try {
                    // Both live times must be present; otherwise only having renditions decides
                    // between the live text and the empty state.
                    if (asset != null && asset.getMetadata() != null && (asset.getMetadata().getLiveStartTime() != null && asset.getMetadata().getLiveEndTime() != null)) {
                        Date date1 = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                        Date date2 = DateUtils.parse(asset.getMetadata().getLiveEndTime());

                        // Detail line is the normalized rating, or nothing, then five spaces, then
                        // start and end as "hh:mm a - hh:mm a".
                        mTextViewDetail.setText(((asset.getMetadata().getRating() != null && !asset.getMetadata().getRating().isEmpty()) ? RatingFormatter.normalizeRating(asset.getMetadata().getRating()) : "") + "     " + simpleDateFormat.format(date1) + " - " + simpleDateFormat.format(date2));

                        if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime())) {
                            mTextViewTime.setText(R.string.home_text_inlive);
                            mTextViewTimeRemaining.setText(R.string.home_text_empty);
                            mLinearLayoutNot.setVisibility(View.GONE);
                            mImageViewInLive.setVisibility(View.VISIBLE);
                        } else {
                            if (DateUtils.isFuture(asset.getMetadata().getLiveStartTime())) {
                                if (DateUtils.isWithinCountdownWindow(asset.getMetadata().getLiveStartTime())) {
                                    // Works in whole seconds, e.g. 3725 s left gives 1 h, 2 min
                                    // and 5 s, shown as "01:02:05".
                                    final long t2 = date1.getTime() / 1000;
                                    long remainingSeconds = t2 - Calendar.getInstance().getTimeInMillis() / 1000;
                                    long hours = remainingSeconds / 3600;
                                    long minutes = (remainingSeconds % 3600) / 60;
                                    long seconds = remainingSeconds % 60;

                                    mLinearLayoutNot.setVisibility(View.VISIBLE);
                                    mTextViewTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                    mTextViewTimeRemaining.setText(R.string.detail_match_remaining);

                                    // Runs for the remaining time with one-second ticks; each tick
                                    // recomputes the time left from the clock against the fixed
                                    // start instead of using millisUntilFinished.
                                    countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                            long t1 = Calendar.getInstance().getTimeInMillis() / 1000;

                                            long remainingSeconds = t2 - t1;
                                            long hours = remainingSeconds / 3600;
                                            long minutes = (remainingSeconds % 3600) / 60;
                                            long seconds = remainingSeconds % 60;

                                            // The null checks cover ticks that fire after the
                                            // views are unbound.
                                            if (mTextViewTime != null)
                                                mTextViewTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                        }

                                        // When the timer ends, the screen switches to the live
                                        // state without another call to updateTimeDisplay.
                                        public void onFinish() {

                                            if (mTextViewTime == null || mTextViewTimeRemaining == null ||
                                                    mLinearLayoutNot == null || mImageViewInLive == null)
                                                return;

                                            mTextViewTime.setText(R.string.home_text_inlive);
                                            mTextViewTimeRemaining.setText(R.string.home_text_empty);
                                            mLinearLayoutNot.setVisibility(View.GONE);
                                            mImageViewInLive.setVisibility(View.VISIBLE);
                                        }
                                    }.start();
                                } else {
                                    // The formatted day text is split at the hyphen: the first
                                    // part, lowercased and with dots removed, becomes the time
                                    // line, and the second part becomes the line below it.
                                    String[] temp = simpleDateFormatWithDay.format(date1).split("-");
                                    mTextViewTime.setText(StringUtils.capitalize(temp[0].toLowerCase().replace(".", "")));
                                    mTextViewTimeRemaining.setText(StringUtils.capitalize(temp[1].toLowerCase()));
                                }
                            } else if (asset.getRenditions() != null && asset.getRenditions().size() > 0) {
                                // A past asset with renditions shows the live text, but its live
                                // icon stays hidden.
                                String type = "Programa";

                                showMessage(StringUtils.capitalize(type.toLowerCase()));
                                mTextViewTime.setText(R.string.home_text_inlive);
                                mTextViewTimeRemaining.setText(R.string.home_text_empty);
                                mLinearLayoutNot.setVisibility(View.GONE);
                                mImageViewInLive.setVisibility(View.GONE);

                            } else {
                                mTextViewTime.setText(R.string.home_text_empty);
                                mTextViewTimeRemaining.setText(R.string.home_text_empty);
                                mLinearLayoutNot.setVisibility(View.GONE);
                                mImageViewInLive.setVisibility(View.GONE);
                            }
                        }
                    } else if (asset != null && asset.getRenditions() != null && asset.getRenditions().size() > 0) {
                        mTextViewTime.setText(R.string.home_text_inlive);
                        mTextViewTimeRemaining.setText(R.string.home_text_empty);
                        mLinearLayoutNot.setVisibility(View.GONE);
                        mImageViewInLive.setVisibility(View.VISIBLE);
                    } else { //Este caso se da cuando se muestra un evento no disponible
                        mTextViewTime.setText(R.string.home_text_empty);
                        mTextViewTimeRemaining.setText(R.string.home_text_empty);
                        mLinearLayoutNot.setVisibility(View.GONE);
                        mImageViewInLive.setVisibility(View.GONE);
                    }
                }catch(Exception e){
                    mTextViewDetail.setVisibility(View.GONE);
                    mTextViewTime.setText(R.string.home_text_empty);
                    mTextViewTimeRemaining.setText(R.string.home_text_empty);
                    mLinearLayoutNot.setVisibility(View.GONE);
                    mImageViewInLive.setVisibility(View.GONE);
                }
            }else if (element instanceof Content) {
                Content content = (Content) element;
                try {
                    // Reads the schedule from the first flight of the first group, as setupViews
                    // does.
                    Date date1 = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getStart());
                    Date date2 = DateUtils.parse(content.getFlights().get(0).getFlights().get(0).getEnd());

                    // Replaces the description set in setupViews with the time range, or with the
                    // single time that is known.
                    if (date1 != null && date2 != null) {
                        mTextViewDescription.setText(simpleDateFormat.format(date1) + " - " + simpleDateFormat.format(date2));
                    } else if (date1 != null) {
                        mTextViewDescription.setText(simpleDateFormat.format(date1));
                    } else if (date2 != null) {
                        mTextViewDescription.setText(simpleDateFormat.format(date2));
                    }

                    // Same states as for assets, but a past content always gets the empty state,
                    // because there is no renditions check here.
                    if (DateUtils.isInRange(content.getFlights().get(0).getFlights().get(0).getStart(), content.getFlights().get(0).getFlights().get(0).getEnd())) {
                        mTextViewTime.setText(R.string.home_text_inlive);
                        mTextViewTimeRemaining.setText(R.string.home_text_empty);
                        mLinearLayoutNot.setVisibility(View.GONE);
                        mImageViewInLive.setVisibility(View.VISIBLE);
                    } else {
                        if (DateUtils.isFuture(content.getFlights().get(0).getFlights().get(0).getStart())) {
                            if (DateUtils.isWithinCountdownWindow(content.getFlights().get(0).getFlights().get(0).getStart())) {
                                final long t2 = date1.getTime() / 1000;
                                long remainingSeconds = t2 - Calendar.getInstance().getTimeInMillis() / 1000;
                                long hours = remainingSeconds / 3600;
                                long minutes = (remainingSeconds % 3600) / 60;
                                long seconds = remainingSeconds % 60;

                                mLinearLayoutNot.setVisibility(View.VISIBLE);
                                mTextViewTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                mTextViewTimeRemaining.setText(R.string.detail_match_remaining);

                                countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        long t1 = Calendar.getInstance().getTimeInMillis() / 1000;

                                        long remainingSeconds = t2 - t1;
                                        long hours = remainingSeconds / 3600;
                                        long minutes = (remainingSeconds % 3600) / 60;
                                        long seconds = remainingSeconds % 60;

                                        if (mTextViewTime != null)
                                            mTextViewTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                    }

                                    public void onFinish() {

                                        if (mTextViewTime == null || mTextViewTimeRemaining == null ||
                                                mLinearLayoutNot == null || mImageViewInLive == null)
                                            return;

                                        mTextViewTime.setText(R.string.home_text_inlive);
                                        mTextViewTimeRemaining.setText(R.string.home_text_empty);
                                        mLinearLayoutNot.setVisibility(View.GONE);
                                        mImageViewInLive.setVisibility(View.VISIBLE);
                                    }
                                }.start();
                            } else {
                                String[] temp = simpleDateFormatWithDay.format(date1).split("-");
                                mTextViewTime.setText(StringUtils.capitalize(temp[0].toLowerCase().replace(".", "")));
                                mTextViewTimeRemaining.setText(StringUtils.capitalize(temp[1].toLowerCase()));
                            }

                            String genre = (content.getRelease() != null ? content.getRelease() + "     " : "") + content.getRatings();
                            genre = genre != null && !content.getRatings().isEmpty() ? (RatingFormatter.normalizeRating(DeviceUtils.joinWithComma(content.getRatings())) + "     ") : "" + DeviceUtils.joinWithComma(content.getGenres());
                            mTextViewDetail.setText(genre.trim());

                        } else {
                            mTextViewTime.setText(R.string.home_text_empty);
                            mTextViewTimeRemaining.setText(R.string.home_text_empty);
                            mLinearLayoutNot.setVisibility(View.GONE);
                            mImageViewInLive.setVisibility(View.GONE);
                        }
                    }
                }catch(Exception e){
                    mTextViewDetail.setVisibility(View.GONE);
                    mTextViewTime.setText(R.string.home_text_empty);
                    mTextViewTimeRemaining.setText(R.string.home_text_empty);
                    mLinearLayoutNot.setVisibility(View.GONE);
                    mImageViewInLive.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Sets the reminder icon from the reminder store, blue when the element's id is saved and
     * white otherwise; onResume calls it each time.
     */
    public final void updateNotificationIcon() {
        if (element != null) {
            if (element instanceof Asset) {
                Asset asset = (Asset) element;
                mImageViewNot.setImageResource(ReminderNotifier.hasElement(asset.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
            }
            if (element instanceof Content) {
                Content content = (Content) element;

                if (ReminderNotifier.hasElement(content.getId()))
                    mImageViewNot.setImageResource(ReminderNotifier.hasElement(content.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
                else {
                    mImageViewNot.setImageResource(ReminderNotifier.hasElement(content.getId()) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_white);
                }
            }
        }
    }

    public final void cancelCountDown() {
        // Clearing the field makes a second call do nothing, and it lets updateTimeDisplay start a
        // new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick(R.id.tv_description)
    public void onClickOpenCloseDescription() {
        // The expanded state is detected by a max-lines value of exactly 3, so a layout that
        // starts at any other value collapses on the first tap.
        if (mTextViewDescription.getMaxLines() == 3) {
            mTextViewDescription.setMaxLines(Integer.MAX_VALUE);
            mTextViewDescription.setEllipsize(null);
        } else {
            mTextViewDescription.setMaxLines(3);
            mTextViewDescription.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; onResume recomputes the display and may start a new
        // timer.
        cancelCountDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTimeDisplay();
        updateNotificationIcon();
    }


    /**
     * The tapped view is not used; sharing relies only on the asset.
     */
    private void shareAsset(Asset item, View v) {
        shareContent(item);
    }

    public void requestToolboxUrl(String value) {
        presenter.openToolboxItem(value);
    }
}
