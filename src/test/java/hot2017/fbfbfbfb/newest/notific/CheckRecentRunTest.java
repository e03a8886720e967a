/*
 * Tests CheckRecentRun by writing its prefs directly, running one start command, and reading the
 * posted notifications and the scheduled alarm from shadows. "days" is fixed at 2, so a last run 3
 * days ago is past the period and a last run just now is inside it.
 */
package hot2017.fbfbfbfb.newest.notific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hot2017.fbfbfbfb.newest.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Notification> runReminder(boolean enabled, long lastRun) {
        // commit writes the prefs before it returns, so the service reads these values when it
        // starts.
        app.getSharedPreferences(SplashActivity.PREFS, 0).edit().putBoolean("enabled", enabled).putLong("lastRun", lastRun)
                .putInt("days", 2).putString("title", "Videos").putString("ticker", "New videos").putString("content", "Come back").commit();
        Robolectric.buildService(CheckRecentRun.class).create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void postsTheSavedReminderWhenTheAppWasNotRunForDays() {
        List<Notification> posted = runReminder(true, System.currentTimeMillis() - 3 * DAY);

        assertEquals(1, posted.size());
        Notification reminder = posted.get(0);
        assertEquals("Videos", shadowOf(reminder).getContentTitle());
        assertEquals("Come back", shadowOf(reminder).getContentText());
        assertEquals("New videos", reminder.tickerText);
        // The notification's content intent opens SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aRecentRunPostsNoneAndSetsTheAlarmForTheEndOfThePeriod() {
        // With lastRun at now, lastRun + 2 days is still ahead of the service's own slightly later
        // now. So nothing is posted and the alarm falls exactly at lastRun + 2 * DAY.
        long lastRun = System.currentTimeMillis();
        assertTrue(runReminder(true, lastRun).isEmpty());

        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(lastRun + 2 * DAY, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void disabledRemindersPostNone() {
        // Three days past the period, yet "enabled" false still posts nothing.
        assertTrue(runReminder(false, System.currentTimeMillis() - 3 * DAY).isEmpty());
    }
}
