/*
 * Stand-in for the BatMobi ad SDK's native-ad batch (com.batmobi.BatNativeAd). Fills no ad: no
 * request ever delivers one.
 */
package com.batmobi;

import android.view.View;

/**
 * A loaded batch of native ads.
 */
public class BatNativeAd {

    /**
     * Hands the view's clicks and impressions to the ad. The stand-in tracks nothing.
     */
    public void registerView(View view, Ad ad) {
    }
}
