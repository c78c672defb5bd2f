/*
 * Stand-in for the app maker's cache of loaded Facebook ads (com.lib.facebookad.FacebookAdCache), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.lib.facebookad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Keeps the last loaded batch of Facebook ads. It stays empty.
 */
public class FacebookAdCache {
    private static FacebookAdCache instance;

    public static synchronized FacebookAdCache getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAdCache();
        }
        return instance;
    }

    /** The cached batch, or null when none was loaded. */
    public NativeAdsManager getCachedAd() {
        return null;
    }
}
