/*
 * Public static, mutable ad switches that all start true, plus an ad-order string that starts as
 * "face"; any class may read or reassign them.
 */
package hot2017.fbfbfbfb.newest.common;

public class Constant {

    public static Boolean appLovinSplash1 = true;
    public static Boolean appLovinSplash2 = true;
    public static Boolean isIntersAds = true;

    public static Boolean isFaceSplash1 = true;
    public static Boolean isFaceSplash2 = true;
    public static Boolean isFaceBanner = true;
    public static Boolean isFaceNative = true;
    public static Boolean isToneshub = true;

    public static String adsOrder = "face";
}
