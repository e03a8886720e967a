// Stand-in for AppLovin's ad service (an ad service, not rebuilt here). It answers like a server
// with no ad to give: a load ends in failedToReceiveAd (204, no fill), posted to the main looper.
// Only a test's own call, setFill(true), makes loads receive an ad.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private static boolean fill = false;

    public static void setFill(boolean fill) {
        AppLovinAdService.fill = fill;
    }

    public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.adReceived(new AppLovinAd());
                } else {
                    listener.failedToReceiveAd(204);
                }
            }
        });
    }
}
