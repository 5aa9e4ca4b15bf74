/*
 * Supplies a ViewPager with carousel pages, one per Asset, repeating through the list. getCount
 * reports Integer.MAX_VALUE and instantiateItem folds each pager position onto the list with a
 * modulo. instantiateItem then inflates the page, fills its title, schedule, favorite, reminder,
 * highlights, replay, network logo and share controls, and adds it to the container, while taps go
 * to the HomeCarouselListener. An upcoming page near its start runs a per-second CountDownTimer
 * stored in timers under its pager position, which destroyItem cancels and removes. The assets
 * list and context are static, so every instance shares them.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.data.model.Ooyala.asset.Child;
import com.torravio.btg.data.model.Ooyala.asset.LocalizableData;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCarouselAdapter extends PagerAdapter {

    /**
     * Static, so each constructor call replaces the list and context seen by every adapter
     * instance.
     */
    public static List<Asset> assets;
    public static Context context;
    public HomePresenter.HomeCarouselListener listener;
    public Snackbar snackbar;
    /**
     * Keyed by pager position, not by list index, so two pages showing the same asset each keep
     * their own timer.
     */
    public HashMap<Integer, CountDownTimer> timers = new HashMap<>();

    public HomeCarouselAdapter(Context context, List<Asset> assets, HomePresenter.HomeCarouselListener listener) {
        this.context = context;
        this.assets = assets;
        this.listener = listener;

        for (Map.Entry<Integer, CountDownTimer> timerEntry : timers.entrySet()) {
            timerEntry.getValue().cancel();
        }
    }

    @Override
    public int getCount() {
        // Positions run far past the list size and are folded back in instantiateItem, which makes
        // the carousel look endless.
        return Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The timer is cancelled before the view leaves, so its ticks stop writing into a removed
        // page; the entry is dropped so the position can be reused.
        if (timers.containsKey(position)) {
            CountDownTimer timer = timers.get(position);
            timer.cancel();
            timers.remove(position);
        }
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // items are always recreated
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 5 assets, position 12 gives index 2. The assets list must not be empty, because
        // position % 0 throws ArithmeticException.
        int index = position % assets.size();
        final Asset asset = assets.get(index);

        View view = LayoutInflater.from(context).inflate(R.layout.item_adapter_home_viewpager, container, false);

        LinearLayout containerFullHome = view.findViewById(R.id.ll_container);
        // A tap anywhere on the page body opens the asset with false as the second argument.
        containerFullHome.setOnClickListener(view1 -> { onContainerClick(asset, view1); });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDetail = view.findViewById(R.id.tv_detail);
        TextView tvDescription = view.findViewById(R.id.tv_description);

        LinearLayout llfav = view.findViewById(R.id.ll_fav);
        final ImageView imgFav = view.findViewById(R.id.img_fav);
        final ImageView imgNetwork = view.findViewById(R.id.img_network);
        final LinearLayout llnot = view.findViewById(R.id.ll_not);
        final ImageView imgNot = view.findViewById(R.id.img_not);
        final LinearLayout llHighlights = view.findViewById(R.id.ll_highlights);
        final LinearLayout llReplay = view.findViewById(R.id.ll_replay);
        final LinearLayout llShare = view.findViewById(R.id.ll_share);

        // These two fields form one label: the main value (live text, countdown or day) and a
        // second line (remaining-time text or start time).
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvTimeRemaining = view.findViewById(R.id.tv_time_remaining);

        // posters
        ImageView ivPoster = view.findViewById(R.id.iv_asset_poster);
        ivPoster.setOnClickListener(view12 -> { onPosterClick(asset, view12); } );

        tvTitle.setText(asset.getDisplayName());

        // The '-' inside the quoted literal separates the day-and-month part from the "a las" plus
        // time part, so the split further down can place each part in its own field.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd' / 'MMM'-a las 'hh:mm a");
        SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm a");
        // Without metadata there is no content id, and the poster is loaded from the images alone
        // with a null key.
        String imageUrl = asset.getMetadata()!=null? asset.getMetadata().getContentId() : null;
        AssetImageLoader.loadPoster(context, ivPoster, asset.getImages(), imageUrl);
        try {
            if (asset.getMetadata() != null) {
                if (asset.getMetadata().getLiveStartTime() != null) {
                    if (asset.getMetadata().getLiveEndTime() != null) {
                        // A parse failure here jumps to the outer catch, so no schedule field on
                        // this page is changed.
                        Date liveStart = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                        Date liveEnd = DateUtils.parse(asset.getMetadata().getLiveEndTime());

                        // Builds the normalized rating (left out when missing or empty), five
                        // spaces, then start and end in 12-hour hh:mm a form joined by " - ".
                        tvDetail.setText(((asset.getMetadata().getRating() != null) && (!asset.getMetadata().getRating().isEmpty()) ? RatingFormatter.normalizeRating(asset.getMetadata().getRating()) : "")
                                + "     " + sdf3.format(liveStart) + " - " + sdf3.format(liveEnd));

                        // Three cases follow: live now, a start still ahead, or already over,
                        // which gets a duration description instead of times.
                        Boolean isInrange = DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime());

                        if (isInrange) // content is live now
                        {
                            tvTime.setText(R.string.home_text_inlive);
                            tvTimeRemaining.setText(R.string.home_text_empty);
                            llnot.setVisibility(View.GONE);
                        } else // content is upcoming or already over
                        {
                            Boolean isFuture = DateUtils.isFuture(asset.getMetadata().getLiveStartTime());

                            if (isFuture) {

                                // Only starts inside the countdown window get a ticking clock;
                                // later starts show the formatted date and time.
                                Boolean wasSeen = DateUtils.isWithinCountdownWindow(asset.getMetadata().getLiveStartTime());
                                if (wasSeen) {

                                    long startLiveSec = liveStart.getTime() / 1000;
                                    long timeLeft = startLiveSec - (Calendar.getInstance().getTimeInMillis() / 1000);

                                    // Example: 5025 seconds left gives 1 hour, 5025 % 3600 = 1425
                                    // / 60 = 23 minutes and 45 seconds, shown as 01:23:45.
                                    long hours = timeLeft / 3600;
                                    long minutes = (timeLeft % 3600) / 60;
                                    long seconds = timeLeft % 60;

                                    tvTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                    tvTimeRemaining.setText(R.string.detail_match_remaining);

                                    // Runs timeLeft seconds and ticks each second. onTick
                                    // recomputes the remaining time from the wall clock instead of
                                    // millisUntilFinished, so the label follows real time even
                                    // when ticks arrive late.
                                    CountDownTimer timer = new CountDownTimer(timeLeft * 1000, 1000) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            long now = Calendar.getInstance().getTimeInMillis() / 1000;
                                            long timeLeftToLive = startLiveSec - now;

                                            long hours = timeLeftToLive / 3600;
                                            long minutes = (timeLeftToLive % 3600) / 60;
                                            long seconds = timeLeftToLive % 60;

                                            if (tvTime != null) {
                                                tvTime.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            // At the start time the page switches to the same live
                                            // state as the in-range branch and hides the reminder
                                            // button.
                                            if (tvTime != null && tvTimeRemaining != null && llnot != null) {
                                                tvTime.setText(R.string.home_text_inlive);
                                                tvTimeRemaining.setText(R.string.home_text_empty);
                                                llnot.setVisibility(View.GONE);
                                            }
                                        }
                                    }.start();

                                    // Registering the timer by position lets destroyItem cancel
                                    // it. A page whose view leaves the window also cancels its
                                    // timer.
                                    timers.put(position, timer);
                                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                        @Override
                                        public void onViewAttachedToWindow(View v) {
                                        }

                                        @Override
                                        public void onViewDetachedFromWindow(View v) {
                                            timer.cancel();
                                        }
                                    });
                                } else {
                                    try {
                                        // dates[0] holds the day and abbreviated month, and
                                        // dates[1] holds the "a las" text and the time.
                                        String[] dates = sdf1.format(liveStart).split("-");

                                        // The day part is lower-cased, stripped of dots and
                                        // capitalized before display.
                                        tvTime.setText(StringUtils.capitalize(dates[0].toLowerCase().replace(".", "")));
                                        tvTimeRemaining.setText(StringUtils.capitalize(dates[1].toLowerCase()));
                                    } catch (Exception ex) {
                                        // keep the default texts when the start date can't be formatted
                                    }
                                }
                            } else {
                                // Past content shows its type and length. Example: duration 5400
                                // gives 90 minutes, that is 1 h and 30 min, so the text reads
                                // "<Type> 1 h 30 min ". Under 60 the division gives 0 minutes, and
                                // only the type is shown.
                                try {
                                    if (asset.getDuration() != null) {
                                        int minutes = (int) (asset.getDuration() / 60);
                                        int hours = minutes / 60;
                                        int _minutes = minutes % 60;
                                        String duration = (hours > 0 ? (hours + " h ") : "") + (_minutes > 0 ? (_minutes + " min ") : "");

                                        String desc = StringUtils.capitalize(asset.getType()) + " " + (duration != null && !duration.isEmpty() ? duration.trim() + " " : "");

                                        // desc always holds the type and a space, so it is blank
                                        // only when the capitalized type is blank and no duration
                                        // was added; then the line is hidden rather than emptied.
                                        if (desc != null && !desc.trim().isEmpty()) {
                                            tvDetail.setText(desc);
                                        } else {
                                            tvDetail.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        tvDetail.setText(StringUtils.capitalize(asset.getType()));
                                    }
                                } catch (Exception ex) {
                                    // keep the detail text unchanged on failure
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // invalid schedule data leaves the time fields unchanged
        }

        // asset.getType() is dereferenced here, so each asset needs a non-null type. Placeholders
        // take title and description from the first localizable entry, falling back to
        // R.string.nothing per missing value.
        if ((asset.getType().equalsIgnoreCase("Placeholder")) && (asset.getMetadata() != null)) {
            List<LocalizableData> localizableData = asset.getMetadata().getLocalizableData();
            if (localizableData != null && localizableData.size() > 0) {
                String localizableName = localizableData.get(0).getLocalizableName();
                tvTitle.setText(localizableName != null ? localizableName : context.getString(R.string.nothing));
                String localizableDescription = localizableData.get(0).getLocalizableDescription();
                tvDescription.setText(localizableDescription != null ? localizableDescription : context.getString(R.string.nothing));
            }
        }

        llfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon view goes to the listener so it can redraw the favorite state after the
                // tap.
                listener.onMenuClick(imgFav, null, asset);
            }
        });

        // Icons: white means not a favorite, blue means a favorite. Placeholders with a toolbox id
        // check ContentImageLoader by that id. All other cases check ProfileManager by asset id
        // and show the button only when there is no live start or the start is still ahead.
        if (asset.getType() != null && asset.getMetadata() != null) {
            tvDescription.setText(asset.getMetadata().getDescription() != null ? asset.getMetadata().getDescription() : context.getResources().getString(R.string.detail_info_not_available));

            if (asset.getType().equalsIgnoreCase("Placeholder")) {
                if (asset.getMetadata().getToolboxId() != null) {
                    llfav.setVisibility(View.VISIBLE);
                    imgFav.setImageResource(!ContentImageLoader.isToolboxFavorite(asset.getMetadata().getToolboxId())? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);

                } else {
                    if (asset.getMetadata().getLiveStartTime() == null) {
                        llfav.setVisibility(View.VISIBLE);
                        imgFav.setImageResource(!ProfileManager.isFavourite(asset.getId())? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
                    } else {
                        boolean isFuture = false;
                        if (asset.getMetadata().getLiveStartTime() != null) {
                            isFuture = DateUtils.isFuture(asset.getMetadata().getLiveStartTime());
                        }
                        if (isFuture) {
                            llfav.setVisibility(View.VISIBLE);
                            imgFav.setImageResource(!ProfileManager.isFavourite(asset.getId())? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
                        } else {
                            llfav.setVisibility(View.GONE);
                        }
                    }
                }
            }else {
                if (asset.getMetadata().getLiveStartTime() == null) {
                    llfav.setVisibility(View.VISIBLE);
                    imgFav.setImageResource(!ProfileManager.isFavourite(asset.getId())? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
                } else {
                    boolean isFuture = false;
                    if (asset.getMetadata().getLiveStartTime() != null) {
                        isFuture = DateUtils.isFuture(asset.getMetadata().getLiveStartTime());
                    }
                    if (isFuture) {
                        llfav.setVisibility(View.VISIBLE);
                        imgFav.setImageResource(!ProfileManager.isFavourite(asset.getId())? R.drawable.ic_favorite_white : R.drawable.ic_favorite_blue);
                    } else {
                        llfav.setVisibility(View.GONE);
                    }
                }
            }

            // Hide favorite for content with a live schedule
            if (asset.getMetadata().getLiveStartTime() != null) {
                // This runs after the rules above and overrides them: any asset with both start
                // and end times ends with the favorite hidden, so those rules decide visibility
                // only when the end time is missing.
                if ((asset.getMetadata().getLiveStartTime() != null) && (asset.getMetadata().getLiveEndTime() != null)) {
                    llfav.setVisibility(View.GONE);
                }
            }

            // The reminder button appears only for a scheduled start still ahead, so live and past
            // content hide it.
            if (asset.getMetadata().getLiveStartTime() != null && asset.getMetadata().getLiveEndTime() != null && DateUtils.isFuture(asset.getMetadata().getLiveStartTime())) {
                llnot.setVisibility(View.VISIBLE);
            } else {
                llnot.setVisibility(View.GONE);
            }
        }

        // Placeholders whose toolbox id has a reminder show the blue icon. Every other asset is
        // looked up by asset id: blue when a reminder exists, white otherwise.
        if ((asset.getType().equalsIgnoreCase("Placeholder")) && (asset.getMetadata() != null) && (asset.getMetadata().getToolboxId() != null) && ReminderNotifier.hasElement(asset.getMetadata().getToolboxId())) {
            imgNot.setImageResource(!ReminderNotifier.hasElement(asset.getMetadata().getToolboxId()) ? R.drawable.ic_notification_white : R.drawable.ic_notification_blue);
        } else {
            imgNot.setImageResource(!ReminderNotifier.hasElement(asset.getId()) ? R.drawable.ic_notification_white : R.drawable.ic_notification_blue);
        }

        llnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // isRemind is true only for a Placeholder whose toolbox id is stored, and that
                // reminder is deleted by toolbox id. Every other tap toggles the reminder stored
                // under the asset id.
                boolean isRemind = false;

                if (asset.getType().equalsIgnoreCase("Placeholder")) {
                    if ((asset.getMetadata() != null) && (asset.getMetadata().getToolboxId() != null)) {
                        if (ReminderNotifier.hasElement(asset.getMetadata().getToolboxId())) {
                            isRemind = true;
                        }
                    }
                }

                if (isRemind) {
                    ReminderNotifier.deleteByContentId(asset.getMetadata().getToolboxId());
                    imgNot.setImageResource(R.drawable.ic_notification_white);
                    // The snackbar is kept in the shared field because the action listener reads
                    // it at tap time, and then dismisses whichever snackbar any page stored last.
                    snackbar = Snackbar.make(llnot, R.string.not_delete_item, Snackbar.LENGTH_LONG).setAction(R.string.error_ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    snackbar.dismiss();
                                }
                            });
                    snackbar.show();
                } else {

                    if (ReminderNotifier.hasElement(asset.getId())) {
                        ReminderNotifier.removeElement(asset);
                        //remove from reminders
                        imgNot.setImageResource(R.drawable.ic_notification_white);
                        snackbar = Snackbar.make(llnot, R.string.not_delete_item, Snackbar.LENGTH_LONG).setAction(R.string.error_ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        snackbar.dismiss();
                                    }
                                });
                        snackbar.show();
                    } else {
                        //add to reminders
                        ReminderNotifier.saveElement(asset);
                        // The reminder is already saved before this try, so a failure here, such
                        // as a missing start time, only swaps the message for the plain
                        // not_add_item text.
                        try {
                            imgNot.setImageResource(R.drawable.ic_notification_blue);

                            Boolean wasSeen = DateUtils.isWithinCountdownWindow(asset.getMetadata().getLiveStartTime());
                            if (wasSeen) {

                                long startLiveSec = DateUtils.parse(asset.getMetadata().getLiveStartTime()).getTime() / 1000;
                                long timeLeftSec = startLiveSec - (Calendar.getInstance().getTimeInMillis() / 1000);

                                // Example: 9000 seconds left gives "2 h 30 min ". Zero hours or
                                // minutes drop their part, so under a minute leaves dateLeft
                                // empty.
                                long hours = timeLeftSec / 3600;
                                long minutes = (timeLeftSec % 3600) / 60;
                                String dateLeft = "";
                                dateLeft += hours > 0 ? (hours + " h ") : "";
                                dateLeft += minutes > 0 ? (minutes + " min ") : "";

                                // "Match" uses the event wording and every other type the program
                                // wording. Both are passed with dateLeft and the display name into
                                // the not_add_item_24 format.
                                String notifyType = asset.getType().equalsIgnoreCase("Match")? context.getString(R.string.notification_event) :  context.getString(R.string.notification_program);
                                String notAdd = context.getString(R.string.not_add_item_24, dateLeft , notifyType, asset.getDisplayName());
                                snackbar = Snackbar.make(llnot, notAdd, Snackbar.LENGTH_LONG).setAction(R.string.error_ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                snackbar.dismiss();
                                            }
                                        });
                                snackbar.show();
                            } else {
                                snackbar = Snackbar.make(llnot, R.string.not_add_item, Snackbar.LENGTH_LONG).setAction(R.string.error_ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                snackbar.dismiss();
                                            }
                                        });
                                snackbar.show();
                            }
                        } catch (Exception ex) {
                            snackbar = Snackbar.make(llnot, R.string.not_add_item, Snackbar.LENGTH_LONG).setAction(R.string.error_ok, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            snackbar.dismiss();
                                        }
                                    });
                            snackbar.show();
                        }
                    }
                }
            }
        });

        if (asset.getType()
                .equalsIgnoreCase("Match") || asset.getType()
                .equalsIgnoreCase("Placeholder")) {
            // Each loop stops at the first child of its type; every child must have a non-null
            // type. Highlights and replay links are shown only when such a child exists.
            boolean tieneHighlights = false;
            boolean tieneReplay = false;
            if (asset.getChildren() != null) {
                if (asset.getChildren().size() > 0) {
                    for (Child child : asset.getChildren()) {
                        if (child.getType()
                                .equalsIgnoreCase("Highlights")) {
                            tieneHighlights = true;
                            break;
                        }
                    }
                    for (Child child : asset.getChildren()) {
                        if (child.getType()
                                .equalsIgnoreCase("Replay")) {
                            tieneReplay = true;
                            break;
                        }
                    }
                }
            }
            // The time label, highlights and replay taps all open the asset with true as the
            // second argument.
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });

            llHighlights.setVisibility(tieneHighlights ? View.VISIBLE : View.GONE);
            llHighlights.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });
            llReplay.setVisibility(tieneReplay ? View.VISIBLE : View.GONE);
            llReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });
        } else if (asset.getType()
                .equalsIgnoreCase("Highlights")) {
            String duration = null;
            if (asset.getDuration() != null) {
                // Example: duration 3000 gives 50 minutes, so hours is 0 and the text becomes the
                // detail_concert_duration label plus "50 min". A missing duration or one under a
                // minute leaves the text empty.
                int minutes = (int) (asset.getDuration() / 60);
                int hours = minutes / 60;
                int _minutes = minutes % 60;
                duration = (hours > 0 ? (hours + " h ") : "") + (_minutes > 0 ? (_minutes + " min ") : "");
            }
            String desc = duration != null && !duration.isEmpty() ? duration.trim() + " " : "";

            tvDetail.setText(desc.trim().isEmpty()? "" : context.getString(R.string.detail_concert_duration) + " " + desc.trim());
            tvDetail.setVisibility(View.VISIBLE);
            llHighlights.setVisibility(View.VISIBLE);
            llReplay.setVisibility(View.GONE);
            llHighlights.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });
        } else if (asset.getType()
                .equalsIgnoreCase("Replay")) {
            // Same duration rule as for Highlights, but only the replay link is shown.
            String duration = null;
            if (asset.getDuration() != null) {
                int minutes = (int) (asset.getDuration() / 60);
                int hours = minutes / 60;
                int _minutes = minutes % 60;
                duration = (hours > 0 ? (hours + " h ") : "") + (_minutes > 0 ? (_minutes + " min ") : "");
            }
            String desc = duration != null && !duration.isEmpty() ? duration.trim() + " " : "";

            tvDetail.setText(desc.trim().isEmpty()? "" : context.getString(R.string.detail_concert_duration) + " " + desc.trim());
            tvDetail.setVisibility(View.VISIBLE);
            llHighlights.setVisibility(View.GONE);
            llReplay.setVisibility(View.VISIBLE);
            llReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });
        } else if (asset.getType()
                .equalsIgnoreCase("Episode")) {
            llHighlights.setVisibility(View.GONE);
            llReplay.setVisibility(View.GONE);
            // The live label is set only when the schedule code above left both time fields empty,
            // so a countdown or formatted date stays in place.
            if (tvTime.getText().toString().isEmpty() && tvTimeRemaining.getText().toString().isEmpty()) {
                tvTime.setText(R.string.home_text_inlive);
                tvTimeRemaining.setText(R.string.home_text_empty);
                tvTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(asset, true);
                    }
                });
            }
        } else {
            // Other types are always labelled live, and tapping the time opens the asset with
            // true.
            llHighlights.setVisibility(View.GONE);
            llReplay.setVisibility(View.GONE);
            tvTime.setText(R.string.home_text_inlive);
            tvTimeRemaining.setText(R.string.home_text_empty);
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(asset, true);
                }
            });
        }

        // Only Placeholders with a network id load a logo. The resize below runs for every page.
        if ((asset.getType().equalsIgnoreCase("Placeholder")) && ( asset.getMetadata() != null)) {
            if(asset.getMetadata().getNetworkId() != null) {
                ContentImageLoader.loadNetworkLogo(context, imgNetwork, asset.getMetadata().getNetworkId());
            }
        }
        if(imgNetwork != null){
            // The cast requires the logo's parent in the layout to be a RelativeLayout. The logo
            // is made square, using dimen_80 on tablets and dimen_60 otherwise.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgNetwork.getLayoutParams();
            params.width = DeviceUtils.isTablet() ?  context.getResources().getDimensionPixelSize(R.dimen.dimen_80) : context.getResources().getDimensionPixelSize(R.dimen.dimen_60);
            params.height = DeviceUtils.isTablet() ?  context.getResources().getDimensionPixelSize(R.dimen.dimen_80) : context.getResources().getDimensionPixelSize(R.dimen.dimen_60);
            imgNetwork.setLayoutParams(params);
        }

        // The share link shows only for shareable assets. Its click handler is attached only when
        // a listener exists.
        llShare.setVisibility(asset.isShareable() ? View.VISIBLE : View.GONE);
        if (listener != null) {
            llShare.setOnClickListener(view13 -> { onShareClick(asset, view13); });
        }
        // Adding the view to the container is part of the PagerAdapter contract. The same view is
        // returned as the page key checked in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the views themselves, so a plain identity check is enough.
        return view == object;
    }

    // §§ CLICK LISTENERS

    private void onContainerClick(Asset asset, View view) {
        // Container and poster taps pass false, unlike the time, highlights and replay links,
        // which pass true.
        listener.onItemClick(asset, false);
    }

    private void onPosterClick(Asset asset, View view) {
        listener.onItemClick(asset, false);
    }

    private void onShareClick(Asset asset, View view) {
        listener.onShareClick(asset);
    }
}
