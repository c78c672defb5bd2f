/*
 * Stand-in for the app maker's ad tracker (com.charging.tracker.ChargingAdTracker, also imported
 * from com.charging.stats and com.charging.tracking). Ad tracking is not rebuilt: it records
 * nothing.
 */
package com.charging.tracker;

import android.content.Context;

/**
 * Reports ad clicks and the installs that follow them.
 */
public class ChargingAdTracker {
    private static ChargingAdTracker instance;

    public static synchronized ChargingAdTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingAdTracker();
        }
        return instance;
    }

    /** Reports a click on an ad in the given slot. */
    public void reportClick(String adId, int slot) {
    }

    public void trackEvent(String adId, int slot) {
    }

    public void record(String adId, int slot) {
    }

    /** Reports an installed app, to credit an earlier ad click. */
    public void onPackageAdded(String packageName) {
    }

    public void onAppInstalled(String packageName) {
    }
}
