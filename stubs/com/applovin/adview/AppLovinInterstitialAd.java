// Stand-in for AppLovin's AppLovinInterstitialAd (an ad service, not rebuilt here).
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }

    // Nothing is preloaded here: an ad is only had through the ad service's loadNextAd.
    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }
}
