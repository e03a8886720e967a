// Stand-in for AppLovin's AppLovinAd (an ad service, not rebuilt here).
package com.applovin.sdk;

public class AppLovinAd {
    public AppLovinAdType getType() {
        return AppLovinAdType.REGULAR;
    }
}
