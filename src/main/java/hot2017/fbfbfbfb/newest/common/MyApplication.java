/*
 * Sets up process-wide services before any activity runs: multidex in attachBaseContext, then, in
 * onCreate, Crashlytics crash reporting, two asset fonts and OneSignal push notifications. The
 * fonts are stored in static fields that the adapters use for titles. OneSignal shows
 * notifications even while the app is in focus. Flurry analytics is started last, with logging
 * turned off.
 */
package hot2017.fbfbfbfb.newest.common;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {
    public static Typeface face;
    public static Typeface facebold;

    // The secondary dex files are installed before any library class is used.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // face and facebold stay null until onCreate runs; each font path must exist in assets, or
        // createFromAsset fails.
        face = Typeface.createFromAsset(getAssets(), "fonts/browau.ttf");
        facebold = Typeface.createFromAsset(getAssets(), "fonts/browaub.ttf");
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true).init();
        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");

    }

}
