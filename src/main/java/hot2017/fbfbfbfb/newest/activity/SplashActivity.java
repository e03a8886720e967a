/*
 * First launch screen: it obtains storage permission, then, if online, loads a Facebook and an
 * AppLovin interstitial and fetches Firebase Remote Config in parallel. The remote config result
 * sets the public static ad switches read here and by SecondSplashActivity. It also writes
 * notification settings into the PrefsFile preferences before starting the CheckRecentRun service.
 * Each ad callback sets a flag and calls startNextActivity, which, once both flags are set, opens
 * SecondSplashActivity a single time and shows one interstitial. Without a connection, a dialog
 * offers only to close the activity.
 */
package hot2017.fbfbfbfb.newest.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.common.AdHelper;
import hot2017.fbfbfbfb.newest.common.InternetChecker;
import hot2017.fbfbfbfb.newest.notific.CheckRecentRun;

public class SplashActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    /**
     * Name of the shared preferences file that receives the remote config values and the
     * notification state.
     */
    public static final String PREFS = "PrefsFile";
    private AdHelper adHelper;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    AppLovinSdk sdk;
    private boolean isLoaded = false;
    private boolean isSplashTimeOver = false;
    /**
     * Set before the connectivity check in startNextActivity, so the offline path also blocks any
     * later attempt.
     */
    private boolean isNextStarted = false;
    /**
     * settings and editor stay null until a successful remote config fetch assigns them;
     * recordRunTime, enableNotification and disableNotification depend on that.
     */
    private SharedPreferences settings = null;
    private Long days = 3L;
    private SharedPreferences.Editor editor = null;
    private Boolean isfaceAdLoaded = false;
    private Boolean appLovinLoaded = false;
    private AppLovinAd currentAd = null;
    /**
     * The static ad switches default to true and keep those values unless a successful fetch
     * overwrites them. The fetch completes independently of the ad loads, so startNextActivity may
     * read them before or after that.
     */
    public static boolean appLovinSplash1 = true;
    public static boolean appLovinSplash2 = true;
    public static boolean istoneshub = true;
    public static boolean isShowFaceSplash1 = true;
    public static boolean isShowFaceSplash2 = true;
    public static boolean face_Banner = true;
    public static boolean isIntersAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // When permission is not yet granted, a request is made and initComponent runs later from
        // onRequestPermissionsResult instead.
        if (isReadStorageAllowed()) initComponent();
    }

    private void initComponent() {
        AppLovinSdk.initializeSdk(this);
        this.adHelper = new AdHelper();
        // Connectivity is checked once here; when offline no ad loads or fetch are started, so
        // startNextActivity is never reached and only the dialog below remains.
        if (InternetChecker.getInstance(getApplicationContext()).isOnline()) {
            this.sdk = AppLovinSdk.getInstance(getApplicationContext());
            this.interstitialAdDialog = AppLovinInterstitialAd.create(this.sdk, this);
            appLovinAdsListner();
            // initSplash1 must come before facebookAdsListner, which attaches to the ad object
            // returned by getFirstFaceAd.
            this.adHelper.initSplash1(this);
            facebookAdsListner();
            this.mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            this.mFirebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build());
            // Both branches pass 1 as the cache expiration in seconds; the listener is bound to
            // this activity, so the Task API drops it if the activity stops first.
            this.mFirebaseRemoteConfig.fetch(this.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 1L : 1L).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Fetched values take effect only after activateFetched; the getters below
                        // read the activated set.
                        SplashActivity.this.mFirebaseRemoteConfig.activateFetched();
                        boolean isEnable = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("Notific_Enable");
                        SplashActivity.this.settings = SplashActivity.this.getSharedPreferences(PREFS, MODE_PRIVATE);
                        SplashActivity.this.editor = SplashActivity.this.settings.edit();
                        // Each put is applied on its own; apply writes asynchronously, while the
                        // commit calls in the helper methods write synchronously.
                        SplashActivity.this.editor.putString("content", SplashActivity.this.mFirebaseRemoteConfig.getString("Notific_Content")).apply();
                        SplashActivity.this.editor.putString("ticker", SplashActivity.this.mFirebaseRemoteConfig.getString("Notific_Ticker")).apply();
                        SplashActivity.this.editor.putString("title", SplashActivity.this.mFirebaseRemoteConfig.getString("Notific_Title")).apply();
                        // If Notific_Days is missing or not a decimal integer, the stored days stay
                        // and the ad flags below are still updated.
                        try {
                            // For example, "7" stores days as 7, while "7.5" goes to the catch.
                            SplashActivity.this.editor.putInt("days", Integer.valueOf(SplashActivity.this.mFirebaseRemoteConfig.getString("Notific_Days"))).apply();
                            System.out.println("DAYS::" + Integer.valueOf(SplashActivity.this.mFirebaseRemoteConfig.getString("Notific_Days")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        SplashActivity.appLovinSplash1 = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("applovin_splash_1");
                        SplashActivity.isShowFaceSplash1 = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("faceAd_splash_1");
                        SplashActivity.appLovinSplash2 = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("applovin_splash_2");
                        SplashActivity.isShowFaceSplash2 = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("faceAd_splash_2");
                        SplashActivity.face_Banner = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("faceAd_Banner");
                        SplashActivity.istoneshub = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("istoneshub");
                        SplashActivity.isIntersAd = SplashActivity.this.mFirebaseRemoteConfig.getBoolean("intersAds");
                        // With notifications enabled, a first run (no lastRun yet) stores the time
                        // and the enabled flag, while later runs only refresh lastRun; the service
                        // is started in both cases.
                        if (isEnable) {
                            if (!SplashActivity.this.settings.contains("lastRun")) {
                                SplashActivity.this.enableNotification(null);
                            } else {
                                SplashActivity.this.recordRunTime();
                            }
                            Log.v("MainActivityLog", "Starting CheckRecentRun service...");
                            SplashActivity.this.startService(new Intent(SplashActivity.this, CheckRecentRun.class));
                        } else {
                            // Disabling clears only the enabled flag and leaves lastRun as it is.
                            SplashActivity.this.disableNotification(null);
                        }
                    }
                }
            });
            return;
        }
        // isFinishing is checked so no dialog is built for an activity that is already closing.
        if (!isFinishing()) {
            new AlertDialog.Builder(this).setMessage("No Internet Connection available.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int choice) {
                    // Only the OK button is set, so the default branch does nothing; OK dismisses
                    // the dialog and closes the splash.
                    switch (choice) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            SplashActivity.this.finish();
                            return;
                        default:
                            return;
                    }
                }
            }).show();
        }
    }

    /**
     * Narrows a long to int, rejecting values outside the int range: 42L returns 42, while
     * 3000000000L exceeds 2147483647 and throws IllegalArgumentException.
     */
    public static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    private void facebookAdsListner() {
        this.adHelper.getFirstFaceAd().setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A closed Facebook ad is followed by the AppLovin ad when splash 1 allows it and
                // one was received, so both can show in sequence.
                if (SplashActivity.appLovinSplash1 && SplashActivity.this.currentAd != null) {
                    SplashActivity.this.interstitialAdDialog.showAndRender(SplashActivity.this.currentAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("FACE_ERROR_1::" + adError.getErrorMessage());
                // An error counts as finished, so the splash does not wait indefinitely on
                // Facebook.
                SplashActivity.this.isfaceAdLoaded = true;
                SplashActivity.this.startNextActivity();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                SplashActivity.this.isfaceAdLoaded = true;
                SplashActivity.this.startNextActivity();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    private void appLovinAdsListner() {
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                // Kept for the show decisions in startNextActivity and in the Facebook dismiss
                // handler.
                SplashActivity.this.currentAd = appLovinAd;
                AppLovinAdType type = SplashActivity.this.currentAd.getType();
                System.out.println("TYPE::" + type.toString());
                SplashActivity.this.appLovinLoaded = true;
                SplashActivity.this.startNextActivity();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Failure still completes the AppLovin side; currentAd remains null, which skips
                // every AppLovin show.
                SplashActivity.this.appLovinLoaded = true;
                SplashActivity.this.startNextActivity();
            }
        });
    }

    // Moves on only once both ad networks have finished loading (or failed).
    private void startNextActivity() {
        // The flag check, dialog and activity start run on the UI thread, whichever thread the ad
        // callback used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This proceeds once, when both flags are set. Connectivity is checked again
                // because it may have changed while the ads loaded.
                if (SplashActivity.this.isfaceAdLoaded && SplashActivity.this.appLovinLoaded && !SplashActivity.this.isNextStarted) {
                    SplashActivity.this.isNextStarted = true;
                    if (!InternetChecker.getInstance(SplashActivity.this.getApplicationContext()).isOnline()) {
                        if (!SplashActivity.this.isFinishing()) {
                            new AlertDialog.Builder(SplashActivity.this).setMessage("No Internet Connection available.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int choice) {
                                    switch (choice) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            SplashActivity.this.finish();
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            }).show();
                            return;
                        }
                        return;
                    }
                    // SecondSplashActivity is started first and an interstitial is shown
                    // afterwards; this activity is not finished here.
                    Intent i = new Intent(SplashActivity.this, SecondSplashActivity.class);
                    SplashActivity.this.startActivity(i);
                    // Facebook wins when enabled and loaded; otherwise AppLovin is tried, and if
                    // neither applies, no ad is shown.
                    if (SplashActivity.isShowFaceSplash1 && SplashActivity.this.adHelper.getFirstFaceAd().isAdLoaded()) {
                        SplashActivity.this.adHelper.getFirstFaceAd().show();
                    } else if (SplashActivity.appLovinSplash1 && SplashActivity.this.currentAd != null) {
                        SplashActivity.this.interstitialAdDialog.showAndRender(SplashActivity.this.currentAd);
                    }
                }
            }
        });
    }

    private boolean isReadStorageAllowed() {
        // Below Android 6.0 (API 23), permissions are granted at install time, so true is returned
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            // In either branch the permission is requested and false is returned; the answer
            // arrives in onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
                return false;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, as happens when the request is interrupted, counts as
                // denied; denial only shows a toast and leaves the splash idle with no new
                // request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initComponent();
                    return;
                } else {
                    Toast.makeText(this, "Warning! You have to give storage permission to use the app", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Stores the current time in milliseconds as lastRun; commit writes synchronously and needs
     * editor to be assigned already.
     */
    public void recordRunTime() {
        this.editor.putLong("lastRun", System.currentTimeMillis());
        this.editor.commit();
    }

    /**
     * Records lastRun and sets enabled in one synchronous commit; the View argument is not read,
     * so callers pass null.
     */
    public void enableNotification(View v) {
        this.editor.putLong("lastRun", System.currentTimeMillis());
        this.editor.putBoolean("enabled", true);
        this.editor.commit();
        Log.v("MainActivityLog", "Notifications enabled");
    }

    /**
     * The View argument is not read; like the other helpers, this needs editor to be assigned by
     * the fetch callback.
     */
    public void disableNotification(View v) {
        this.editor.putBoolean("enabled", false);
        this.editor.commit();
        Log.v("MainActivityLog", "Notifications disabled");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
