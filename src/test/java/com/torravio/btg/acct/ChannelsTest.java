/*
 * Shows a CanalFragment in a plain activity against the local server. It waits for two channels
 * and their schedule, then checks the first programme both in the adapter's data and in the
 * laid-out row. It moves to another day, opens the full guide, and sends one programme to the
 * player and another to the detail screen.
 */
package com.torravio.btg.acct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.activity.DetailBrightcovePlayerActivity;
import com.torravio.btg.presentation.ui.fragment.CanalFragment;
import com.torravio.btg.presentation.ui.fragment.EPGFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ApiBase;
import unnamed.PreferenceStore;

/** Job 12: the channels screen lists the server's channels with today's programmes, changes day, opens the grid, plays or opens a programme. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void channelsScheduleDaysGridAndPrograms() throws Exception {
        ApiBase.baseOverride = localserver.LocalServers.start();
        // DATA_MOBILE is stored as true before the fragment is created.
        PreferenceStore.put("DATA_MOBILE", true, true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CanalFragment canal = CanalFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its views exist before the network
        // waits and the clicks below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, canal).commitNow();

        // The channel list and the schedule arrive over the network. The test polls until both
        // hold the two entries the local server serves.
        Await.until(() -> canal.channels.size() == 2 && canal.schedule.size() == 2);
        assertEquals("Cinema 24", canal.channels.get(0).getDisplayName());
        List<Asset> today = canal.programAdapter.programs;
        assertEquals("Classic Noon Film", today.get(0).getDisplayName());
        RecyclerView rows = canal.mRecyclerProgramation;
        // A RecyclerView creates no child rows until it is measured and laid out. The 1000 × 2000
        // bounds give room for child 0, the first programme's row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("Classic Noon Film", ((TextView) rows.getChildAt(0).findViewById(R.id.text_name)).getText().toString());

        // After day index 6 is selected, the test expects the schedule to hold two entries again
        // while the adapter's programme list is empty.
        canal.onDaySelected(6);
        Await.until(() -> canal.schedule.size() == 2);
        assertTrue(canal.programAdapter.programs.isEmpty());

        // The button is found through the activity because the fragment's views sit in
        // android.R.id.content. The click's fragment transaction runs only after the looper is
        // idled.
        activity.findViewById(R.id.img_epg_full).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(canal.getChildFragmentManager().findFragmentById(R.id.rl_epg) instanceof EPGFragment);

        // The current programme opens the Brightcove player, and an upcoming one opens the detail
        // screen. Each intent is read right after its call, since getNextStartedActivity returns
        // started intents one at a time, in order.
        canal.onCurrentProgramClicked(today.get(0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailBrightcovePlayerActivity.class.getName(), play.getComponent().getClassName());
        canal.onUpcomingProgramClicked(today.get(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
