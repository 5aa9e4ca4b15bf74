package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.torravio.btg.data.model.Ooyala.asset.Asset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiBase;
import unnamed.CanalContract;
import unnamed.CanalPresenter;
import unnamed.DateUtils;

/** Job 12: the live channels of the server and, per channel, the programme now and the next ones of a day. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    static class Screen implements CanalContract.CanalView {
        List<Asset> channels;
        Map<String, List<Asset>> schedule = new HashMap<>();

        @Override public void onDaySelected(int position) { }
        @Override public void onDateSelected(int position, MotionEvent event) { }
        @Override public void onCurrentProgramClicked(Asset program) { }
        @Override public void onUpcomingProgramClicked(Asset program) { }
        @Override public void showChannels(List<Asset> channels) { this.channels = channels; }
        @Override public void showSchedule(Asset channel, List<Asset> programs) { schedule.put(channel.getId(), programs); }
    }

    @Test
    public void channelsAndTheirScheduleForADay() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        Screen screen = new Screen();
        CanalPresenter presenter = new CanalPresenter();
        presenter.attachView(screen);

        presenter.loadChannels();
        Await.until(() -> screen.channels != null);
        List<String> names = new ArrayList<>();
        for (Asset channel : screen.channels) {
            names.add(channel.getDisplayName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("Sport 1"));

        Asset cinema = screen.channels.get(names.indexOf("Cinema 24"));
        presenter.loadSchedule(cinema, Calendar.getInstance());
        Await.until(() -> screen.schedule.containsKey(cinema.getId()));
        List<Asset> programs = screen.schedule.get(cinema.getId());
        assertEquals("Classic Noon Film", programs.get(0).getDisplayName());
        assertTrue(DateUtils.isInRange(programs.get(0).getMetadata().getLiveStartTime(), programs.get(0).getMetadata().getLiveEndTime()));

        // A day a week ahead holds none of the data file's programmes.
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 7);
        screen.schedule.clear();
        presenter.loadSchedule(cinema, later);
        Await.until(() -> screen.schedule.containsKey(cinema.getId()));
        assertTrue(screen.schedule.get(cinema.getId()).isEmpty());
    }
}
