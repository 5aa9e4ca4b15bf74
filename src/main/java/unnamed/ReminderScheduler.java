package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torravio.btg.BTGApp;

import java.util.Date;

/**
 * One alarm per reminder row (request code = row id) that runs ReminderNotifier.checkAndNotify:
 * first the lead time set under TIME_NOTIFICATION (5, 10 or 15 minutes) before the start, and
 * once that has passed, one minute after the start, when the start-now query (start before this
 * minute) picks the row up.
 */
public class ReminderScheduler extends BroadcastReceiver {

    public static void schedule(int id, Date start) {
        // A null start, or a time already past both alarm points, gives 0, and then nothing is
        // scheduled.
        long at = start == null ? 0 : triggerAt(start.getTime(), System.currentTimeMillis());
        if (at > 0) {
            AlarmManager alarmManager = (AlarmManager) BTGApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, pendingIntent(id));
        }
    }

    public static void cancel(int id) {
        AlarmManager alarmManager = (AlarmManager) BTGApp.getAppContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(id));
    }

    /**
     * The next alarm time for a start time, or 0 when both have passed
     */
    public static long triggerAt(long start, long now) {
        // With a lead of 10 and a 10:00 start, before is 9:50, so a call at 9:45 returns 9:50.
        long before = start - PreferenceStore.get(Integer.class, "TIME_NOTIFICATION", 5) * 60 * 1000L;
        if (now < before) {
            return before;
        }
        // A call at 9:55 returns 10:01 for the start-now pass. At 10:01 or later it returns 0.
        return now < start + 60 * 1000L ? start + 60 * 1000L : 0;
    }

    public static PendingIntent pendingIntent(int id) {
        Context context = BTGApp.getAppContext();
        // The same id and an equal intent give the same PendingIntent, so cancel(id) removes what
        // schedule(id) set, and a new schedule replaces it.
        return PendingIntent.getBroadcast(context, id, new Intent(context, ReminderScheduler.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent carries no row id, so every alarm runs the full check.
        ReminderNotifier.checkAndNotify(context);
    }
}
