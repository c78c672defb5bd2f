/*
 * Stand-in for the BatMobi ad SDK's request callback (com.batmobi.IAdListener).
 */
package com.batmobi;

/**
 * Outcome of an ad request. With the stand-in SDK only {@link #onAdError} is ever called.
 */
public interface IAdListener {
    /** The request delivered its result, a {@link BatNativeAd}. */
    void onAdLoadFinish(Object result);

    /** The request ended without an ad. */
    void onAdError(AdError error);

    void onAdClosed();

    void onAdClicked();

    void onAdShowed();
}
