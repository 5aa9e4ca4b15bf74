/*
 * Drives the channels screen. On setup it builds seven consecutive days starting today, binds the
 * day pager and the schedule list, and asks the presenter for channels. showChannels stores the
 * channels and requests each one's schedule for the selected day. Each showSchedule reply is
 * cached by channel id, refreshes the list for the selected channel and redraws an open EPG grid.
 * EPGFragment reads days, selectedDay, channels and getChannelPrograms, so that shared state must
 * stay in step with what the grid shows.
 */
package com.torravio.btg.presentation.ui.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.widgets.VerticalCarouselListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.CanalContract;
import unnamed.CanalPresenter;
import unnamed.ChannelLogoAdapter;
import unnamed.ChannelProgramationAdapter;
import unnamed.DatePagerAdapter;
import unnamed.PlayerBaseFragment;

/**
 * Channels screen: a strip of days, the live channels and the chosen channel's schedule for the
 * chosen day; the full EPG opens over it in rl_epg.
 */
public class CanalFragment extends PlayerBaseFragment<CanalPresenter.CanalView, CanalPresenter>
    implements CanalContract.CanalView {

    /**
     * Number of days offered in the date strip, counting today.
     */
    public static final int DAYS = 7;

    @BindView(R.id.imagen_asset)
    public ImageView mImagenAsset;
    @BindView(R.id.view_bg)
    public View mViewBg;
    @BindView(R.id.view_bg_2)
    public View mViewBg2;
    @BindView(R.id.rl_epg)
    public RelativeLayout mRelativeEpg;
    @BindView(R.id.relative_container)
    public RelativeLayout mRelativeContainer;
    @BindView(R.id.linear_date)
    public LinearLayout mLinearDate;
    @BindView(R.id.text_date_noww)
    public TextView mTextViewDateNow;
    @BindView(R.id.linear_date_options)
    public LinearLayout mLinearDateOptions;
    @BindView(R.id.viewpager_date)
    public ViewPager mViewPagerDates;
    @BindView(R.id.listview_canal)
    public VerticalCarouselListView mListViewCanales;
    @BindView(R.id.recycler_programation)
    public RecyclerView mRecyclerProgramation;

    /**
     * Entry i is today plus i days, keeping the clock time at which setup ran.
     */
    public List<Calendar> days = new ArrayList<>();
    /**
     * Index into days. It starts at 0 (today) and changes only in onDaySelected.
     */
    public int selectedDay;
    public List<Asset> channels = new ArrayList<>();
    /**
     * Position in channels of the channel whose schedule fills the list. It is reset to 0 whenever
     * a new channel list arrives.
     */
    public int selectedChannel;
    /**
     * Programs per channel id, for selectedDay only; each loadSchedule call empties it.
     */
    public Map<String, List<Asset>> schedule = new HashMap<>();
    public DatePagerAdapter dateAdapter;
    public ChannelProgramationAdapter programAdapter;

    public static CanalFragment newInstance() {
        Bundle args = new Bundle();
        CanalFragment fragment = new CanalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_canal;
    }

    @Override
    public CanalPresenter createPresenter() {
        return new CanalPresenter();
    }

    @Override
    public void setupViews() {
        // Each day keeps the current time; the day cells clear it before comparing with now.
        days.clear();
        // With DAYS at 7, setup on a Monday gives Monday through the following Sunday. add rolls
        // over month ends, so the 30th of a 31-day month plus 2 gives the 1st of the next month.
        for (int i = 0; i < DAYS; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, i);
            days.add(day);
        }
        // The header shows today before the pager exists.
        showDate(0);

        dateAdapter = new DatePagerAdapter(getContext(), getChildFragmentManager(), days.size(), days, this);
        mViewPagerDates.setAdapter(dateAdapter);
        // The adapter also listens for page changes and was given this fragment as its callback.
        mViewPagerDates.addOnPageChangeListener(dateAdapter);

        programAdapter = new ChannelProgramationAdapter(this);
        mRecyclerProgramation.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerProgramation.setAdapter(programAdapter);

        // Scrolling the channels changes only which cached schedule is shown. No request is made,
        // because the selected day's schedule has already been requested for every channel.
        mListViewCanales.setOnScrollToItemListener(new VerticalCarouselListView.ScrollToItemListener() {
            @Override
            public void onScrollToItem(int position, Object item) {
                selectedChannel = position;
                showSelectedSchedule();
            }
        });

        mRelativeEpg.setVisibility(View.GONE);
        // Starts the chain: channels arrive in showChannels, which then requests the schedules.
        presenter.loadChannels();
    }

    public void showDate(int position) {
        // The Spanish locale is fixed, so the full weekday and month names appear in Spanish
        // whatever the device language is.
        mTextViewDateNow.setText(new SimpleDateFormat("EEEE d MMMM", new Locale("es", "ES")).format(days.get(position).getTime()));
    }

    /**
     * Asks every channel's schedule of the selected day.
     */
    public void loadSchedule() {
        // The cache and the list are emptied first, so the previous day's programs don't stay on
        // screen under the new date.
        schedule.clear();
        programAdapter.setItems(new ArrayList<Asset>());
        for (Asset channel : channels) {
            // One request goes out per channel, and the replies come back one at a time through
            // showSchedule.
            presenter.loadSchedule(channel, days.get(selectedDay));
        }
    }

    public void showSelectedSchedule() {
        // The list stays empty while the selected channel's reply is missing or the index is past
        // the end, for example selectedChannel 3 with two channels.
        if (selectedChannel < channels.size() && schedule.containsKey(channels.get(selectedChannel).getId())) {
            programAdapter.setItems(schedule.get(channels.get(selectedChannel).getId()));
        } else {
            programAdapter.setItems(new ArrayList<Asset>());
        }
    }

    @Override
    public void showChannels(List<Asset> channels) {
        // Keeps the caller's list object itself, which EPGFragment also reads.
        this.channels = channels;
        selectedChannel = 0;
        mListViewCanales.setAdapter(new ChannelLogoAdapter(channels));
        loadSchedule();
    }

    @Override
    public void showSchedule(Asset channel, List<Asset> programs) {
        // A later reply for the same channel id overwrites the earlier one.
        schedule.put(channel.getId(), programs);
        showSelectedSchedule();

        // The grid is redrawn only when an EPGFragment is attached and has its view, so a reply
        // that arrives before the grid is built leaves the grid alone.
        Fragment epg = getChildFragmentManager().findFragmentById(R.id.rl_epg);
        if (epg instanceof EPGFragment && epg.getView() != null) {
            ((EPGFragment) epg).showGrid();
        }
    }

    /**
     * The lists follow the order of channels, with an empty list for each channel whose reply
     * hasn't arrived, so row i of the grid always belongs to channel i.
     */
    public List<List<Asset>> getChannelPrograms() {
        List<List<Asset>> programs = new ArrayList<>();
        for (Asset channel : channels) {
            programs.add(schedule.containsKey(channel.getId()) ? schedule.get(channel.getId()) : new ArrayList<Asset>());
        }
        return programs;
    }

    @Override
    public void onDaySelected(int position) {
        // selectedDay must be set before loadSchedule, because loadSchedule reads it to choose the
        // day.
        selectedDay = position;
        showDate(position);
        loadSchedule();
    }

    @Override
    public void onDateSelected(int position, MotionEvent event) {
        mViewPagerDates.setCurrentItem(position);
    }

    @Override
    public void onCurrentProgramClicked(Asset program) {
        // A program that is on now plays in place, while an upcoming one opens its detail instead.
        playContent(program);
    }

    @Override
    public void onUpcomingProgramClicked(Asset program) {
        openDetail(program);
    }

    public void onClickEPGFull() {
        mRelativeEpg.setVisibility(View.VISIBLE);
        // replace drops any grid already in rl_epg, so opening the EPG again still leaves only one
        // grid.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_epg, EPGFragment.newInstance()).commit();
    }

    public void onCloseEPG() {
        // Hiding the container and removing the grid means later showSchedule calls no longer find
        // a grid to redraw.
        mRelativeEpg.setVisibility(View.GONE);
        Fragment epg = getChildFragmentManager().findFragmentById(R.id.rl_epg);
        if (epg != null) {
            getChildFragmentManager().beginTransaction().remove(epg).commit();
        }
    }

    /**
     * A touch on today's date opens or closes the day strip.
     */
    public boolean onTouchCalendarNow(View view, MotionEvent event) {
        // Acting only when the finger lifts means one tap toggles the strip once, not on both down
        // and up.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mLinearDateOptions.setVisibility(mLinearDateOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // Returning true claims the whole gesture, which is what lets the later ACTION_UP reach
        // this listener.
        return true;
    }
}
