/*
 * Stand-in for the app maker's remote configuration (com.lib.ch.ChargingVersionService). It makes
 * no network call: it answers from defaults, with every ad and monetisation switch off. The
 * server host comes from a setting that points at this machine.
 */
package com.lib.ch;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Remote switches for ads and the charging screen, and the maker's server address.
 */
public class ChargingVersionService {
    /** Setting that holds the host of the launcher's server. */
    public static final String PREF_SERVICE_HOST = "pref_service_host";
    /** This machine, used while the setting is unset. */
    public static final String DEFAULT_SERVICE_HOST = "127.0.0.1";

    /** Where the configuration would be fetched from. Nothing is fetched. */
    public static void setControlVersionUrl(String url) {
    }

    /** Whether the configuration should be fetched now. Never: there is nothing to fetch. */
    public static boolean isLoadVersionData(Context context) {
        return false;
    }

    /** Fetches the configuration. Not called while {@link #isLoadVersionData} is false. */
    public static void startService(Context context) {
    }

    /** Host of the launcher's server, from the {@link #PREF_SERVICE_HOST} setting. */
    public static String getServiceIP(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_SERVICE_HOST, DEFAULT_SERVICE_HOST);
    }

    public static boolean isLoadFacebookReboot(Context context) {
        return false;
    }

    public static void saveChargingFBSlideTime(Context context) {
    }

    public static void getWuGanYeahSDK(Context context) {
    }

    /** Boost placement; "" means off. */
    public static String getYeahSDKBoostId(Context context) {
        return "";
    }

    public static String getChargingFBPid(Context context) {
        return "";
    }

    public static String getRecentFBPid(Context context) {
        return "";
    }

    public static String getBoosterFBPid(Context context) {
        return "";
    }

    /** Whether the old, file-based ad path is used. The new path's loader has no ad either. */
    public static boolean isUseOldBatSdk(Context context) {
        return false;
    }

    public static boolean isOtherAllowKKAd(Context context) {
        return false;
    }

    public static boolean isChargingAllowKKAd(Context context) {
        return false;
    }

    /** Facebook unit of the shuffle screen; "0" would pick the launcher's own manager. */
    public static String getFacebookAdUnite(Context context) {
        return "";
    }

    public static boolean isOnlyShowFBAd(Context context) {
        return false;
    }

    public static void savePopupAdClick(Context context) {
    }
}
