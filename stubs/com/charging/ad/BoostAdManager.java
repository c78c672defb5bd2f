/*
 * Stand-in for the app maker's boost Facebook ad manager (com.charging.ad.BoostAdManager), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.charging.ad;

import android.content.Context;

/**
 * Loads the Facebook ads of the boost screen. Nothing is loaded.
 */
public class BoostAdManager {
    private static BoostAdManager instance;

    public static synchronized BoostAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostAdManager();
        }
        return instance;
    }

    /** Asks for a fresh ad after one was used. */
    public void reloadAd() {
    }
}
