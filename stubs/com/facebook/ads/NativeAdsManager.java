/*
 * Stand-in for the Facebook Audience Network SDK (com.facebook.ads.NativeAdsManager). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

/**
 * A batch of loaded native ads. The stand-in's batch is always empty.
 */
public class NativeAdsManager {

    /** How many different ads the batch holds. */
    public int getUniqueNativeAdCount() {
        return 0;
    }

    /** The next ad of the batch, or null when there is none. */
    public NativeAd nextNativeAd() {
        return null;
    }

    /**
     * Outcome of loading a batch of native ads.
     */
    public interface Listener {
        /** The batch is loaded. */
        void onAdsLoaded();

        /** The batch could not be loaded. */
        void onAdError(AdError error);
    }
}
