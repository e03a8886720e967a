/*
 * Second splash screen that waits for two interstitial ads, one from the Facebook Audience Network
 * and one from AppLovin, before arming its OK button. onCreate starts both loads. Each network's
 * load-or-failure callback sets its own flag and calls startNextActivity, which attaches the click
 * handler only when both flags are true. A click opens MainActivity and then shows the Facebook ad
 * if it is enabled and loaded, otherwise the AppLovin ad. The enable switches are static fields of
 * SplashActivity, which that activity may overwrite from remote config.
 */
package hot2017.fbfbfbfb.newest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import hot2017.fbfbfbfb.newest.R;
import hot2017.fbfbfbfb.newest.common.AdHelper;

public class SecondSplashActivity extends AppCompatActivity {
    private AdHelper adHelper;
    private RelativeLayout button;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    AppLovinSdk sdk;
    /**
     * Set true on both load success and load error, so it means the Facebook request has finished,
     * not that an ad is ready.
     */
    private Boolean isfaceAdLoaded = false;
    /**
     * Same meaning as isfaceAdLoaded, but for the AppLovin request.
     */
    private Boolean appLovinLoaded = false;
    /**
     * Last AppLovin ad received; it stays null if the load failed, which suppresses every AppLovin
     * show here.
     */
    private AppLovinAd currentAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        this.sdk = AppLovinSdk.getInstance(getApplicationContext());
        this.interstitialAdDialog = AppLovinInterstitialAd.create(this.sdk, this);
        appLovinAdsListner();
        this.adHelper = new AdHelper();
        // initsplash2 must run before facebookAdsListner, which attaches to the ad object returned
        // by getSecondFaceAd.
        this.adHelper.initsplash2(this);
        facebookAdsListner();
        this.button = findViewById(R.id.btn_ok);
    }

    private void facebookAdsListner() {
        this.adHelper.getSecondFaceAd().setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the Facebook ad is closed, the AppLovin ad is shown too when splash 2
                // allows it and one was received, so a click can lead to both ads in a row.
                if (SplashActivity.appLovinSplash2 && SecondSplashActivity.this.currentAd != null) {
                    SecondSplashActivity.this.interstitialAdDialog.showAndRender(SecondSplashActivity.this.currentAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                System.out.println("FACE_ERROR_2::" + adError.getErrorMessage());
                // An error still counts as finished, so a failed Facebook load does not keep the
                // button disabled.
                SecondSplashActivity.this.isfaceAdLoaded = true;
                SecondSplashActivity.this.startNextActivity();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                SecondSplashActivity.this.isfaceAdLoaded = true;
                SecondSplashActivity.this.startNextActivity();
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
                // Kept for the show decisions in the click handler and in the Facebook dismiss
                // handler.
                SecondSplashActivity.this.currentAd = appLovinAd;
                AppLovinAdType type = SecondSplashActivity.this.currentAd.getType();
                System.out.println("TYPE_2::" + type.toString());
                SecondSplashActivity.this.appLovinLoaded = true;
                SecondSplashActivity.this.startNextActivity();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // Failure still marks AppLovin as finished, and currentAd stays null, so no
                // AppLovin ad is shown later.
                SecondSplashActivity.this.appLovinLoaded = true;
                SecondSplashActivity.this.startNextActivity();
            }
        });
        this.interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
            }
        });
    }

    // The button is only armed once both ad networks have finished loading (or failed).
    private void startNextActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both networks call this; the first call finds one flag false and does nothing,
                // and the second arms the button. A further call only replaces the listener.
                if (SecondSplashActivity.this.isfaceAdLoaded && SecondSplashActivity.this.appLovinLoaded) {
                    SecondSplashActivity.this.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(SecondSplashActivity.this, MainActivity.class);
                            SecondSplashActivity.this.startActivity(i);
                            // Facebook takes priority; AppLovin is tried only if the Facebook ad
                            // is disabled or not loaded, and the ad is shown after MainActivity
                            // has been requested.
                            if (SplashActivity.isShowFaceSplash2 && SecondSplashActivity.this.adHelper.getSecondFaceAd().isAdLoaded()) {
                                SecondSplashActivity.this.adHelper.getSecondFaceAd().show();
                            } else if (SplashActivity.appLovinSplash2 && SecondSplashActivity.this.currentAd != null) {
                                SecondSplashActivity.this.interstitialAdDialog.showAndRender(SecondSplashActivity.this.currentAd);
                            }
                        }
                    });
                }
            }
        });
    }
}
