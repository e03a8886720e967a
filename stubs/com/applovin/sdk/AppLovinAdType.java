// Stand-in for AppLovin's AppLovinAdType (an ad service, not rebuilt here).
package com.applovin.sdk;

public enum AppLovinAdType {
    REGULAR
}
