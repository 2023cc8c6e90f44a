/*
 * The static checks classify an ad by its "ad_type" and "endcard_type" numbers; an instance
 * carries one mutable ready flag.
 */
package com.bytedance.sdk.openadsdk.core.model;

/** What kind of ad and end card an AdInfo is; an instance is the type info of one end card, ready once its page loaded. */
public class AdTypeUtils {
    /**
     * volatile, so a value set on one thread is seen by readers on another; it does not make a
     * check-then-set atomic.
     */
    private volatile boolean endCardReady;

    public boolean isEndCardReady() {
        return endCardReady;
    }

    public void setEndCardReady(boolean endCardReady) {
        this.endCardReady = endCardReady;
    }

    private static int adType(AdInfo ad) {
        // A null ad or a missing key reads as 0, which matches no type, so every check below
        // returns false for it.
        return ad == null ? 0 : ad.json.optInt("ad_type");
    }

    private static int endCardType(AdInfo ad) {
        return ad == null ? 0 : ad.json.optInt("endcard_type");
    }

    public static boolean isLandingPageAd(AdInfo ad) {
        return adType(ad) == 1;
    }

    public static boolean isPlayableAd(AdInfo ad) {
        return adType(ad) == 2;
    }

    public static boolean isVideoAd(AdInfo ad) {
        return adType(ad) == 3;
    }

    public static boolean isInteractiveAd(AdInfo ad) {
        return adType(ad) == 4;
    }

    public static boolean isRewardVideoEndcardType(AdInfo ad) {
        return endCardType(ad) == 1;
    }

    public static boolean isTimedEndcardType(AdInfo ad) {
        return endCardType(ad) == 2;
    }

    public static boolean isStaticEndcardType(AdInfo ad) {
        return endCardType(ad) == 3;
    }
}
