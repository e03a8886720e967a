/*
 * Creates interstitial ads from the Facebook Audience Network and AppLovin SDKs and starts them
 * loading, with one init method per placement. Each placement id is read from a string resource.
 * Each getter returns null until its matching init method has run on the same object, so callers
 * init first. The instance field is a nested AdHelper that only receives the context, while the ad
 * objects themselves are stored on the object the method was called on.
 */
package hot2017.fbfbfbfb.newest.common;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.InterstitialAd;

import hot2017.fbfbfbfb.newest.R;

public class AdHelper {

    private InterstitialAd mFacebookInterstitialAd;
    private InterstitialAd mSecondFacebookInterstitialAd;
    private InterstitialAd mFaceIntesInterstitialAd;
    private AppLovinInterstitialAdDialog interstitialAdDialog;
    /**
     * This field is not static: each AdHelper creates its own copy lazily, and every init call
     * overwrites its context with the latest one passed in.
     */
    public AdHelper instance;
    private Context context;
    AppLovinSdk sdk;

    public void initSplash1(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        instance.context = context;
        // Each call builds a new ad object and starts loading it, and the getter returns the most
        // recent one.
        mFacebookInterstitialAd = new InterstitialAd(instance.context, context.getString(R.string.face_Splash_1));
        mFacebookInterstitialAd.loadAd();
    }

    public void initsplash2(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        instance.context = context;
        mSecondFacebookInterstitialAd = new InterstitialAd(instance.context, context.getString(R.string.face_Splash_2));
        mSecondFacebookInterstitialAd.loadAd();
    }

    public void initinters(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        instance.context = context;
        mFaceIntesInterstitialAd = new InterstitialAd(instance.context, context.getString(R.string.face_inters));
        sdk = AppLovinSdk.getInstance(context);
        // The AppLovin dialog is created from the per-context SDK instance and stays null until
        // initinters runs.
        interstitialAdDialog = AppLovinInterstitialAd.create(sdk, context);
        mFaceIntesInterstitialAd.loadAd();
        AppLovinInterstitialAd.isAdReadyToDisplay(instance.context);
    }

    public InterstitialAd getFirstFaceAd() {
        return mFacebookInterstitialAd;
    }

    public InterstitialAd getSecondFaceAd() {
        return mSecondFacebookInterstitialAd;
    }

    public InterstitialAd getIntersFaceAd() {
        return mFaceIntesInterstitialAd;
    }

    public AppLovinInterstitialAdDialog getInterstitialAdDialog() {
        return interstitialAdDialog;
    }


}
