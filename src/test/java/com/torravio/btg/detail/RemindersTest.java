/*
 * Drives the reminder flow in Robolectric. The account screen's notification fragment sits on a
 * bare activity so its ten-minute lead time can be picked first, since the alarm is later checked
 * against that lead time. Match 5001's detail then toggles a reminder, and the test checks the
 * alarm, the list, the notice and the removal in that order.
 */
package com.torravio.btg.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torravio.btg.R;
import com.torravio.btg.data.model.Database.ElementData;
import com.torravio.btg.data.model.Ooyala.asset.Asset;
import com.torravio.btg.presentation.ui.activity.DetailActivity;
import com.torravio.btg.presentation.ui.fragment.NotificationAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import unnamed.DateUtils;
import unnamed.ReminderNotifier;

/** Job 17: "notify me" on an upcoming match schedules its reminder at the chosen lead time; the account list shows it; the notice opens the detail; removing cancels it. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void addListNotifyAndRemove() throws Exception {
        Session.start();
        ActivityController<AppCompatActivity> account = Robolectric.buildActivity(AppCompatActivity.class).setup();
        NotificationAccountFragment reminders = NotificationAccountFragment.newInstance();
        // commitNow attaches the fragment at once, so its radio buttons exist for the click two
        // lines down.
        account.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, reminders).commitNow();
        account.get().findViewById(R.id.linear_notification).performClick();
        reminders.mRadioButtonTime10.performClick();

        // The shared asset map is cleared before DetailTest's session refills it, so 5001 is this
        // run's asset.
        DetailTest.assets.clear();
        new DetailTest().session();
        Asset match = DetailTest.assets.get("5001");
        DetailActivity detail = DetailTest.open(match);
        detail.findViewById(R.id.ll_notification).performClick();
        assertTrue(ReminderNotifier.hasElement("5001"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        long start = DateUtils.parse(match.getMetadata().getLiveStartTime()).getTime();
        // The alarm fires 10 × 60 × 1000 = 600000 ms before the parsed live start, so a start at t
        // must trigger at t − 600000.
        assertEquals(start - 10 * 60 * 1000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);

        // The pause and resume cycle is what refreshes the list before its single row is counted.
        account.pause().resume();
        assertEquals(View.VISIBLE, reminders.mRecyclerNotification.getVisibility());
        assertEquals(1, reminders.adapter.getItemCount());

        Context context = RuntimeEnvironment.getApplication();
        // The stored row is handed to the notifier directly, so the notice is built without
        // waiting for the alarm.
        ElementData row = (ElementData) Realm.getDefaultInstance().where(ElementData.class).equalTo("id_content", "5001").findFirst();
        ReminderNotifier.notifyUpcoming(context, row);
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up under the numeric id 5001, matching the content id.
        Notification notice = shadowOf(notices).getNotification(5001);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5001", ((Asset) open.getSerializableExtra("EXTRA_ELEMENT")).getId());

        // A second click on the same button turns the reminder off: no element, no alarm, and a
        // hidden list after the next resume.
        detail.findViewById(R.id.ll_notification).performClick();
        assertFalse(ReminderNotifier.hasElement("5001"));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        account.pause().resume();
        assertEquals(View.GONE, reminders.mRecyclerNotification.getVisibility());
    }
}
