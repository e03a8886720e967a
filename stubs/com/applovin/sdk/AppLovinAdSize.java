// Stand-in for AppLovin's AppLovinAdSize (an ad service, not rebuilt here).
package com.applovin.sdk;

public enum AppLovinAdSize {
    INTERSTITIAL
}
