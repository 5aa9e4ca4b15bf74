/*
 * Renders one channel-schedule row from the Asset passed under "PROGRAM" and classifies it as
 * past, upcoming or live. setupViews() picks the texts, colours, icon and progress bar for that
 * state, then wires clicks to the CanalView listener for that state. A live program's bar runs
 * from 0 to the program length in seconds and is filled to the seconds elapsed. An upcoming
 * program's icon calls toggleNotification(), which flips its ReminderNotifier entry and reports
 * the change in a Snackbar. The views are bound by ItemCanalProgramationFragment_ViewBinding,
 * whose unbind() sets them back to null.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.widgets.CarouselLinearLayout;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.BaseFragment;
import unnamed.CanalPresenter;
import unnamed.ContextUtils;
import unnamed.DateUtils;
import unnamed.ReminderNotifier;

public class ItemCanalProgramationFragment extends BaseFragment {

    @BindView(R.id.root_container)
    public CarouselLinearLayout mCarousel;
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
     * Receives row clicks. It is a plain field assigned from outside rather than through the
     * arguments, so each click handler checks it for null and does nothing without it.
     */
    public CanalPresenter.CanalView listener;
    /**
     * Program length in seconds. It is set only in the live branch and is read there as the
     * progress bar's maximum.
     */
    public long duration;
    /**
     * Seconds from the program start to now. It is kept as a field so the posted runnable can
     * re-apply the same value later.
     */
    public long elapsed;

    /**
     * Holds the Snackbar being built so that its own OK action can dismiss that instance. Each
     * call to toggleNotification replaces it.
     */
    public Snackbar snackbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_canal_programation;
    }

    @Override
    public void setupViews() {
        // The arguments must carry the program as a Serializable Asset under "PROGRAM"; its
        // metadata supplies every text and time used below.
        Asset program = (Asset) getArguments().getSerializable("PROGRAM");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm a");

        mTextName.setText(program.getMetadata().getName());
        mTextDescription.setText(program.getMetadata().getDescription());
        // Blue is the default tint. Only the past branch changes it, to gray.
        mProgressTime.setProgressTintList(ColorStateList.valueOf(ContextUtils.getColor(getContext(), R.color.blue)));

        // Parsing and all later styling and click wiring sit in this block. Any exception here
        // skips the rest of the setup, leaving only the name, description and blue tint set.
        try {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(DateUtils.parse(program.getMetadata().getLiveStartTime()));
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(DateUtils.parse(program.getMetadata().getLiveEndTime()));
            Calendar now = Calendar.getInstance();

            mTextTime.setText(format.format(startDate.getTime()) +
                    " - " +
                    format.format(endDate.getTime()));

            // Past is tested first, then future, then in range. A program that matches none of
            // them keeps the layout's default look. A finished program shows a gray play icon and
            // a full bar (100 of 100).
            if (DateUtils.isPastDate(program.getMetadata().getLiveEndTime())) {
                mTextType.setText(R.string.canales_last);
                mTextType.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextTime.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextName.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextDescription.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mImageType.setImageResource(R.drawable.ic_play_gray);
                mProgressTime.setMax(100);
                mProgressTime.setProgress(100);
                mProgressTime.setProgressTintList(ColorStateList.valueOf(ContextUtils.getColor(getContext(), R.color.gray2_canales)));
            } else if (DateUtils.isFuture(program.getMetadata().getLiveStartTime())) {
                mTextType.setText(R.string.canales_next);
                mTextType.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextTime.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextName.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                mTextDescription.setTextColor(ContextUtils.getColor(requireContext(), R.color.gray2_canales));
                // The bell is blue when ReminderNotifier already has this program's id, so the
                // icon matches what toggleNotification will undo.
                mImageType.setImageResource(ReminderNotifier.hasElement(program.getId()) ?
                        R.drawable.ic_notification_blue : R.drawable.ic_notification_gray);
            } else if (DateUtils.isInRange(program.getMetadata().getLiveStartTime(), program.getMetadata().getLiveEndTime())) {
                mTextType.setText(R.string.canales_now);
                mTextType.setTextColor(ContextUtils.getColor(requireContext(), R.color.blue));
                mTextTime.setTextColor(ContextUtils.getColor(requireContext(), R.color.blue));
                mTextName.setTextColor(ContextUtils.getColor(requireContext(), R.color.white));
                mTextDescription.setTextColor(ContextUtils.getColor(requireContext(), R.color.white));
                mImageType.setImageResource(R.drawable.ic_play_gray);

                // Both times are truncated to whole seconds before subtracting. Example: start
                // 20:00, end 21:30, now 20:45 gives duration 5400 and elapsed 2700, so the bar is
                // half full.
                duration = (endDate.getTimeInMillis() / 1000L - startDate.getTimeInMillis() / 1000L);
                elapsed = (now.getTimeInMillis() / 1000L - startDate.getTimeInMillis() / 1000L);
                mProgressTime.setMax((int) duration);
                mProgressTime.setProgress((int) elapsed);
                // Sets the same progress again from the view's message queue. The null check
                // covers the case where unbind() has cleared the field before the runnable runs.
                mProgressTime.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressTime != null) mProgressTime.setProgress((int) elapsed);
                    }
                });
            }

            // Live and finished programs open through onCurrentProgramClicked. Upcoming ones go to
            // onUpcomingProgramClicked, and their icon also toggles the reminder. A program in
            // none of these states gets no click listener.
            if (DateUtils.isInRange(program.getMetadata().getLiveStartTime(), program.getMetadata().getLiveEndTime()) ||
                    DateUtils.isPastDate(program.getMetadata().getLiveEndTime())) {
                mLinearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onCurrentProgramClicked(program);
                    }
                });
            } else if (DateUtils.isFuture(program.getMetadata().getLiveStartTime())) {
                mLinearContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onUpcomingProgramClicked(program);
                    }
                });

                mImageType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleNotification(program);
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Flips the reminder for the program and keeps the icon in step: gray after removal, blue
     * after saving. A removal shows the not_delete_item message. A save shows a countdown message
     * when the start is within 18 hours, and the plain not_add_item message otherwise.
     */
    public final void toggleNotification(Asset program) {
        if (ReminderNotifier.hasElement(program.getId())) {
            ReminderNotifier.removeElement(program);
            mImageType.setImageResource(R.drawable.ic_notification_gray);
            snackbar = Snackbar.make(mImageType, R.string.not_delete_item, Snackbar.LENGTH_LONG)
                    .setAction(R.string.error_ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    });
            snackbar.show();
        } else {
            ReminderNotifier.saveElement(program);
            mImageType.setImageResource(R.drawable.ic_notification_blue);

            if (DateUtils.isWithinNext18Hours(program.getMetadata().getLiveStartTime())) {
                Date startDate = DateUtils.parse(program.getMetadata().getLiveStartTime());
                Calendar now = Calendar.getInstance();
                // Whole seconds until the start. Example: 2 h 5 min ahead gives 7500 s, hence
                // hours 2, minutes 5 and the text "2 h 5 min ".
                long diference = (startDate.getTime() / 1000L - now.getTimeInMillis() / 1000L);

                long hours = diference / 3600L;
                long minutes = (diference % 3600L) / 60L;

                // A zero part is left out. For example, 45 minutes ahead gives just "45 min ".
                String timeFormatted = (hours > 0 ? hours + " h " : "") +
                        (minutes > 0 ? minutes + " min " : "");

                String message;
                // Less than a full minute remains, so both parts are zero. The message then omits
                // the countdown.
                if (hours + minutes == 0L) {
                    // Es immediat
                    message = getString(R.string.not_add_item_now,
                            getString(R.string.notification_program),
                            program.getDisplayName());
                } else {
                    message = getString(R.string.not_add_item_24,
                            timeFormatted,
                            getString(R.string.notification_program),
                            program.getDisplayName());
                }

                snackbar = Snackbar.make(mImageType, message, Snackbar.LENGTH_LONG)
                        .setAction(R.string.error_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss();
                            }
                        });
                snackbar.show();
            } else {
                // The start is further off than 18 hours, or isWithinNext18Hours rejected it, so
                // no countdown is shown.
                snackbar = Snackbar.make(mImageType, R.string.not_add_item, Snackbar.LENGTH_LONG)
                        .setAction(R.string.error_ok, new View.OnClickListener() {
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
