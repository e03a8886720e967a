package hot2017.fbfbfbfb.newest.notific;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.activity.SplashActivity;

/**
 * The reminder: when notifications are enabled and the app has not been run for "days" days, it
 * posts the saved title, ticker and content. It then sets an alarm for the next end of the period
 * and stops.
 */
public class CheckRecentRun extends Service {
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences settings = getSharedPreferences(SplashActivity.PREFS, MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long period = settings.getInt("days", 3) * DAY_MILLIS;
        long lastRun = settings.getLong("lastRun", now);
        if (settings.getBoolean("enabled", false) && now - lastRun >= period) {
            Intent open = new Intent(this, SplashActivity.class);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(settings.getString("title", ""))
                    .setTicker(settings.getString("ticker", ""))
                    .setContentText(settings.getString("content", ""))
                    .setContentIntent(PendingIntent.getActivity(this, 0, open, 0))
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(0, notification);
        }
        // The next check falls when the period next ends: lastRun + days, or days from now once
        // that has passed.
        long next = lastRun + period > now ? lastRun + period : now + period;
        PendingIntent again = PendingIntent.getService(this, 0, new Intent(this, CheckRecentRun.class), 0);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, next, again);
        stopSelf();
        return START_NOT_STICKY;
    }
}
