/*
 * Renders one program row of a channel schedule and handles taps and reminder toggling for it.
 * bind sorts the program into past, upcoming or on air by its live start and end times. It then
 * sets the label, colors, type icon and progress bar for that state and wires click listeners that
 * report to the CanalView callback. For upcoming programs the icon calls toggleNotification, which
 * adds or removes the program in ReminderNotifier and announces the change in a Snackbar. The
 * callback is set through setCallback and checked for null at each click.
 */
package com.torravio.btg.presentation.ui.adapter.viewholder;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseViewHolder;
import unnamed.CanalPresenter;
import unnamed.DateUtils;
import unnamed.ReminderNotifier;
import unnamed.ResourceUtils;

public class ChannelProgramationViewHolder extends BaseViewHolder<Asset> {

    @BindView(R.id.container)
    public ConstraintLayout mLinearContainer;
    @BindView(R.id.text_type)
    public TextView mTextType;
    @BindView(R.id.text_name)
    public TextView mTextName;
    @BindView(R.id.progress_time)
    public ProgressBar mProgressTime;
    @BindView(R.id.text_time)
    public TextView mTextTime;
    @BindView(R.id.text_description)
    public TextView mTextDescription;
    @BindView(R.id.img_type)
    public ImageView mImageType;

    /**
     * Receiver of row taps; while null, taps routed to it are ignored, though reminder toggling
     * still works.
     */
    public CanalPresenter.CanalView callback;


    public ChannelProgramationViewHolder(View view) {
        super(view);

        // Clears any listener on the item view itself; taps are handled by the container and icon
        // listeners set in bind.
        view.setOnClickListener(null);

        ButterKnife.bind(this, view);
    }

    /**
     * Reminder state is read and written only through ReminderNotifier, keyed by asset id. The add
     * branch needs the asset's metadata and, inside the countdown case, a parseable live start
     * time.
     */
    public final void toggleNotification(Asset asset) {
        if (ReminderNotifier.hasElement(asset.getId())) {
            ReminderNotifier.removeElement(asset);
            // Gray marks no reminder and blue an active one, matching the icon bind picks for
            // upcoming programs.
            mImageType.setImageResource(R.drawable.ic_notification_gray);
            final Snackbar snackbar = Snackbar.make(mImageType, R.string.not_delete_item, Snackbar.LENGTH_LONG);
            // The action only dismisses the Snackbar; it does not undo the change.
            snackbar.setAction(R.string.error_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        } else {
            ReminderNotifier.saveElement(asset);
            mImageType.setImageResource(R.drawable.ic_notification_blue);

            if (DateUtils.isWithinNext18Hours(asset.getMetadata().getLiveStartTime())) {
                Date date = DateUtils.parse(asset.getMetadata().getLiveStartTime());
                // Both instants are cut to whole seconds, so the difference is the remaining time
                // in seconds.
                long currentTime = Calendar.getInstance().getTimeInMillis() / 1000;
                long dateInMillis = date.getTime() / 1000;

                long tiempo = dateInMillis - currentTime;

                // Example: a start 8130 seconds away gives horas 2 and minutos (8130 % 3600) / 60
                // = 15, so duracion is "2 h 15 min ".
                long horas = (tiempo / 3600);
                long minutos = (tiempo % 3600) / 60;

                String duracion = "";
                duracion = (horas > 0) ? horas + " h " : "";
                duracion += (minutos > 0) ? minutos + " min " : "";

                String mensaje;
                // With under one minute left both parts are zero, so the message says the program
                // starts now instead of giving an empty duration.
                if (horas + minutos == 0) {
                    mensaje = getContext().getString(R.string.not_add_item_now, getContext().getString(R.string.notification_program), asset.getDisplayName());
                } else {
                    mensaje = getContext().getString(R.string.not_add_item_24, duracion, getContext().getString(R.string.notification_program), asset.getDisplayName());
                }

                final Snackbar snackbar = Snackbar.make(mImageType, mensaje, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.error_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
            } else {
                // Start times not accepted by the 18-hour check get a generic confirmation without
                // a countdown.
                final Snackbar snackbar = Snackbar.make(mImageType, R.string.not_add_item, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.error_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                snackbar.show();
            }
        }
    }

    @Override
    public void bind(final Asset asset) {
        super.bind(asset);

        SimpleDateFormat regex = new SimpleDateFormat("HH:mm a");
        Calendar beforeTime, afterTime, nowTime;

        // Bind data
        mTextName.setText(asset.getMetadata().getName());
        // Name and description are set outside the try, so they update even when the time handling
        // below fails.
        mTextDescription.setText(asset.getMetadata().getDescription());
        // The blue tint is set first; only the past branch replaces it with gray.
        mProgressTime.setProgressTintList(ColorStateList.valueOf(ResourceUtils.getColor(getContext(), R.color.blue)));

        // From the first exception on, for example an unparseable time, the rest of this block is
        // skipped and the row keeps the remaining text, colors, progress and listeners from its
        // previous bind.
        try {
            beforeTime = Calendar.getInstance();
            beforeTime.setTime(DateUtils.parse(asset.getMetadata().getLiveStartTime()));

            afterTime = Calendar.getInstance();
            afterTime.setTime(DateUtils.parse(asset.getMetadata().getLiveEndTime()));

            nowTime = Calendar.getInstance();

            mTextTime.setText(regex.format(beforeTime.getTime()) + " - " + regex.format(afterTime.getTime()));

            // Past is checked first, then upcoming, then on air; a program matching none of the
            // three keeps its earlier styling.
            if (DateUtils.isPastDate(asset.getMetadata().getLiveEndTime())) {
                mTextType.setText(R.string.canales_last);
                mTextType.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextTime.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextName.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextDescription.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mImageType.setImageResource(R.drawable.ic_play_gray);
                // A max of 100 with full or empty progress shows a finished or not-started bar
                // regardless of program length.
                mProgressTime.setMax(100);
                mProgressTime.setProgress(100);
                mProgressTime.setProgressTintList(ColorStateList.valueOf(ResourceUtils.getColor(getContext(), R.color.gray2_canales)));
            } else if (DateUtils.isFuture(asset.getMetadata().getLiveStartTime())) {
                mTextType.setText(R.string.canales_next);
                mTextType.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextTime.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextName.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mTextDescription.setTextColor(ResourceUtils.getColor(getContext(), R.color.gray2_canales));
                mProgressTime.setMax(100);
                mProgressTime.setProgress(0);
                // The icon shows whether a reminder already exists, so reused rows stay in step
                // with ReminderNotifier.
                mImageType.setImageResource((ReminderNotifier.hasElement(asset.getId())) ? R.drawable.ic_notification_blue : R.drawable.ic_notification_gray);
            } else if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime())) {
                mTextType.setText(R.string.canales_now);
                mTextType.setTextColor(ResourceUtils.getColor(getContext(), R.color.blue));
                mTextTime.setTextColor(ResourceUtils.getColor(getContext(), R.color.blue));
                mTextName.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
                mTextDescription.setTextColor(ResourceUtils.getColor(getContext(), R.color.white));
                mImageType.setImageResource(R.drawable.ic_play_gray);

                // Progress works in seconds: a program from 20:00 to 21:00 seen at 20:15 gives max
                // 3600 and progress 900, a quarter-filled bar.
                long end = afterTime.getTimeInMillis() / 1000;
                long start = beforeTime.getTimeInMillis() / 1000;
                long lastJump = nowTime.getTimeInMillis() / 1000;

                final long total = end - start;
                final long elapsedSeconds = lastJump - start;

                mProgressTime.setMax((int) total);
                mProgressTime.setProgress((int) elapsedSeconds);

                // Apply the progress again once the view has been laid out
                mProgressTime.post(new Runnable() {
                    @Override
                    public void run() {
                        // unbind can clear this field before the posted task runs, hence the null
                        // check.
                        if (mProgressTime != null) {
                            mProgressTime.setProgress((int) elapsedSeconds);
                        }
                    }
                });
            }

            // Past and on-air programs both open through onCurrentProgramClicked, from either the
            // row or the icon.
            if (DateUtils.isInRange(asset.getMetadata().getLiveStartTime(), asset.getMetadata().getLiveEndTime()) || DateUtils.isPastDate(asset.getMetadata().getLiveEndTime())) {
                mLinearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCurrentProgramClicked(asset);
                        }
                    }
                });
                mImageType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCurrentProgramClicked(asset);
                        }
                    }
                });
            } else if (DateUtils.isFuture(asset.getMetadata().getLiveStartTime())) {
                // For upcoming programs the row reports onUpcomingProgramClicked, while the icon
                // toggles the reminder instead.
                mLinearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onUpcomingProgramClicked(asset);
                        }
                    }
                });
                mImageType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleNotification(asset);
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * May be called before or after bind, since the listeners read the field only when a tap
     * happens.
     */
    public void setCallback(CanalPresenter.CanalView callback) {
        this.callback = callback;
    }
}
