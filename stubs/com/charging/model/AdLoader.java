/*
 * Stand-in for the app maker's ad loader over the BatMobi SDK (com.charging.model.AdLoader). Ad
 * services are not rebuilt: this stand-in fills no ad. Every request ends in the listener's
 * onAdError, posted to the main thread as the SDK would, so the caller's no-ad path runs.
 */
package com.charging.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.batmobi.BatNativeAd;
import com.batmobi.IAdListener;

import java.util.ArrayList;

/**
 * Requests BatMobi native ads and turns them into {@link AdItem}s.
 */
public class AdLoader {
    /** Placement of the main process, set by {@link #load(Context, String, String, String, String)}. */
    public static String mainUnitId = "";

    private static AdLoader instance;

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    /** Starts the SDK with the app key and its placements. */
    public static void load(Context context, String appKey, String mainUnit, String secondUnit, String thirdUnit) {
        mainUnitId = mainUnit;
    }

    /** Requests ads for a placement. */
    public static void loadAd(Context context, String placementId, IAdListener listener) {
        reportNoFill(listener);
    }

    /** Requests ads for a placement. */
    public static void loadBatAds(Context context, String placementId, IAdListener listener) {
        reportNoFill(listener);
    }

    /** The ad's entries added to the list (a new one when null). */
    public static ArrayList toAdItems(BatNativeAd ad, ArrayList items) {
        return items != null ? items : new ArrayList();
    }

    /** The ad's entries. */
    public static ArrayList toAdItems(BatNativeAd ad) {
        return toAdItems(ad, null);
    }

    /** The ad's entries added to the list (a new one when null). */
    public static ArrayList buildAdList(BatNativeAd ad, ArrayList items) {
        return toAdItems(ad, items);
    }

    /** Adds the ad's entries to the list. */
    public static void fillAdItems(BatNativeAd ad, ArrayList<AdItem> items) {
        toAdItems(ad, items);
    }

    /** Ends a request without an ad, on the main thread. */
    private static void reportNoFill(IAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new NoFillReport(listener));
    }

    /** Preloads the shared ad. */
    public void load() {
    }

    /** Preloads the shared ad. */
    public void loadAds() {
    }

    /** The preloaded ad, or null when there is none. */
    public BatNativeAd getNativeAd() {
        return null;
    }

    /** The preloaded ad, or null when there is none. */
    public BatNativeAd getCachedAd() {
        return getNativeAd();
    }

    /** Requests the shared ad. */
    public void loadAd(IAdListener listener) {
        reportNoFill(listener);
    }

    /** Requests the shared ad. */
    public void requestAds(IAdListener listener) {
        reportNoFill(listener);
    }
}
