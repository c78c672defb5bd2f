/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdListener). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

/**
 * Hears what happens to a shown native ad ({@link NativeAd#setAdListener(AdListener)}).
 */
public interface AdListener {
    /** The user clicked the ad. */
    void onAdClicked(NativeAd ad);
}
