/*
 * Robolectric tests of SplashActivity's start-up: the storage permission, the connectivity check,
 * and remote config saved to prefs and static flags. They also cover starting the reminder service
 * and which splash interstitial shows. Config comes from a file of key=value lines named by the
 * "firebase.remoteconfig" system property; with no property the fetch fails. Storage is granted
 * before each test, and every static flag and ad fill is reset afterwards because they live for
 * the whole process.
 */
package hot2017.fbfbfbfb.newest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAdService;
import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import hot2017.fbfbfbfb.newest.common.MyApplication;
import hot2017.fbfbfbfb.newest.notific.CheckRecentRun;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * This is the only permission these tests grant or deny.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    @After
    public void resetProcessState() {
        // Clearing the property makes a later test that passes no config see a failed fetch again.
        System.clearProperty("firebase.remoteconfig");
        InterstitialAd.setFill(false);
        AppLovinAdService.setFill(false);
        InterstitialAd.lastShown = null;
        AppLovinInterstitialAdDialog.lastShown = null;
        // The flags go back to true, the values failedFetchKeepsPrefsAndFlags expects when nothing
        // is fetched.
        SplashActivity.appLovinSplash1 = SplashActivity.appLovinSplash2 = SplashActivity.istoneshub = true;
        SplashActivity.isShowFaceSplash1 = SplashActivity.isShowFaceSplash2 = true;
        SplashActivity.face_Banner = SplashActivity.isIntersAd = true;
    }

    private SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private SplashActivity startSplashWithConfig(String... lines) throws Exception {
        File file = folder.newFile();
        // Each argument becomes one line of the file, and the property points SplashActivity's
        // config fetch at that file.
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("firebase.remoteconfig", file.getPath());
        return startSplash();
    }

    @Test
    public void startUpLoadsTheFontsFromAssets() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.face);
        assertNotNull(MyApplication.facebold);
    }

    @Test
    public void withoutStoragePermissionItAsksAndLoadsNothing() {
        // This deny overrides the grant from grantStorage for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        SplashActivity splash = startSplash();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // onRequestPermissionsResult must be called below with this same code, 1000.
        assertEquals(1000, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // Only Android's prompt was started: no ad loaded, so no second splash.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // -1 is PERMISSION_DENIED, which gives the warning toast. The later 0 is
        // PERMISSION_GRANTED, after which SecondSplashActivity is started once the looper idles.
        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{-1});
        assertEquals("Warning! You have to give storage permission to use the app", ShadowToast.getTextOfLatestToast());

        splash.onRequestPermissionsResult(1000, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        // The last started activity is checked, whatever the grant started before it.
        assertEquals(SecondSplashActivity.class.getName(), lastStartedActivity(splash).getComponent().getClassName());
    }

    /**
     * Drains the activity's queue of started intents and returns the newest one, or null if
     * nothing was started.
     */
    private static Intent lastStartedActivity(SplashActivity splash) {
        Intent last = null;
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    @Test
    public void offlineShowsTheDialogWhoseOkFinishes() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the splash see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection available.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While offline nothing is started; the dialog is the only result.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineOpensSecondSplashOnceBothAdLoadsEnded() {
        // Fill is off for both ad services, so neither ad loads. Both loads end with nothing
        // shown, and SecondSplashActivity starts.
        SplashActivity splash = startSplash();

        assertEquals(SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(InterstitialAd.lastShown);
        assertNull(AppLovinInterstitialAdDialog.lastShown);
    }

    @Test
    public void remoteConfigIsSavedAndStartsTheReminder() throws Exception {
        // The Notific_ keys go to prefs: Content to "content", Ticker to "ticker", Title to
        // "title", Days to "days" and Enable to "enabled". The other keys set statics:
        // applovin_splash_1 sets appLovinSplash1, faceAd_splash_1 sets isShowFaceSplash1,
        // faceAd_Banner sets face_Banner and intersAds sets isIntersAd.
        SplashActivity splash = startSplashWithConfig("Notific_Enable=true", "Notific_Content=Come back",
                "Notific_Ticker=New videos", "Notific_Title=Videos", "Notific_Days=5",
                "applovin_splash_1=false", "faceAd_splash_1=true", "applovin_splash_2=true", "faceAd_splash_2=false",
                "faceAd_Banner=false", "istoneshub=true", "intersAds=false");

        SharedPreferences prefs = splash.getSharedPreferences(SplashActivity.PREFS, 0);
        assertEquals("Come back", prefs.getString("content", null));
        assertEquals("New videos", prefs.getString("ticker", null));
        assertEquals("Videos", prefs.getString("title", null));
        assertEquals(5, prefs.getInt("days", 0));
        assertTrue(prefs.getBoolean("enabled", false));
        // lastRun is written on start. CheckRecentRun measures the time since the last run from
        // this value.
        assertTrue(prefs.contains("lastRun"));
        assertFalse(SplashActivity.appLovinSplash1);
        assertTrue(SplashActivity.isShowFaceSplash1);
        assertTrue(SplashActivity.appLovinSplash2);
        assertFalse(SplashActivity.isShowFaceSplash2);
        assertFalse(SplashActivity.face_Banner);
        assertTrue(SplashActivity.istoneshub);
        assertFalse(SplashActivity.isIntersAd);
        // Notific_Enable=true starts CheckRecentRun.
        assertEquals(CheckRecentRun.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

        // A second splash in the same test: with Notific_Enable=false, "enabled" is stored as
        // false and no service starts.
        splash = startSplashWithConfig("Notific_Enable=false", "Notific_Days=5");
        assertFalse(splash.getSharedPreferences(SplashActivity.PREFS, 0).getBoolean("enabled", true));
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void aMissingNotificDaysStillAppliesTheRest() throws Exception {
        // Without Notific_Days no "days" is written, so CheckRecentRun falls back to its default
        // of 3. The other keys are still applied.
        SplashActivity splash = startSplashWithConfig("Notific_Enable=true", "Notific_Title=Videos", "intersAds=false");

        SharedPreferences prefs = splash.getSharedPreferences(SplashActivity.PREFS, 0);
        assertEquals("Videos", prefs.getString("title", null));
        assertFalse(prefs.contains("days"));
        assertFalse(SplashActivity.isIntersAd);
        assertTrue(prefs.getBoolean("enabled", false));
        assertEquals(CheckRecentRun.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void failedFetchKeepsPrefsAndFlags() {
        // No config property is set, so the fetch fails. Nothing is written, every flag keeps
        // true, and no service starts.
        SplashActivity splash = startSplash();

        assertFalse(splash.getSharedPreferences(SplashActivity.PREFS, 0).contains("content"));
        assertTrue(SplashActivity.appLovinSplash1 && SplashActivity.isShowFaceSplash1 && SplashActivity.isIntersAd);
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void facebookAdShowsWhenItsFlagIsOnAndItLoaded() {
        InterstitialAd.setFill(true);
        // With the AppLovin flag off and Facebook's ad filled, only the Facebook ad is shown.
        SplashActivity.appLovinSplash1 = false;
        startSplash();

        assertNotNull(InterstitialAd.lastShown);
        assertNull(AppLovinInterstitialAdDialog.lastShown);
    }

    @Test
    public void appLovinAdShowsWhenFacebooksIsOffOrNotLoaded() {
        // Only AppLovin fills. Facebook's flag is still on, but its ad does not load, so the
        // AppLovin dialog's showAndRender records the ad.
        AppLovinAdService.setFill(true);
        startSplash();

        assertNull(InterstitialAd.lastShown);
        assertNotNull(AppLovinInterstitialAdDialog.lastShown);
    }

    @Test
    public void noAdShowsWhenBothFlagsAreOff() {
        InterstitialAd.setFill(true);
        AppLovinAdService.setFill(true);
        // Both ads would load, but with both flags off neither shows, and SecondSplashActivity
        // still starts.
        SplashActivity.isShowFaceSplash1 = false;
        SplashActivity.appLovinSplash1 = false;
        SplashActivity splash = startSplash();

        assertEquals(SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(InterstitialAd.lastShown);
        assertNull(AppLovinInterstitialAdDialog.lastShown);
    }
}
