/*
 * Stand-in for the app maker's Facebook ad manager (com.lib.facebookad.FacebookAdManager), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.lib.facebookad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Holds the loaded batch of Facebook ads. None is ever loaded.
 */
public class FacebookAdManager {
    private static FacebookAdManager instance;

    public static synchronized FacebookAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /** The loaded batch, or null when none was loaded. */
    public NativeAdsManager getAdsManager() {
        return null;
    }
}
