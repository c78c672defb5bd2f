/*
 * Stand-in for the app maker's boost-popup Facebook ad manager (com.charging.ad.ChargingAdManager), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.charging.ad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Holds the Facebook ads shown in the boost popup. None is ever loaded.
 */
public class ChargingAdManager {
    private static ChargingAdManager instance;

    public static synchronized ChargingAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingAdManager();
        }
        return instance;
    }

    /** The loaded batch, or null when none was loaded. */
    public NativeAdsManager getAd() {
        return null;
    }
}
