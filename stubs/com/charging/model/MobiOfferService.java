/*
 * Stand-in for the app maker's offer service (com.charging.model.MobiOfferService). Ad and offer
 * services are not rebuilt: the service is off, has no offers and records nothing. Opening a link
 * still works, because a click on a listed app needs it.
 */
package com.charging.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * Offer wall: fetches offers, builds their tracked links, opens them and reports shows and clicks.
 */
public class MobiOfferService {

    /** Sets the app names and placements of the offer wall. */
    public static void configure(String appName, String pid, String chargingAppName, String pidT, String pidC, String pidO) {
    }

    /** Whether the offer service runs. It is off. */
    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void start(Context context, String userAgent) {
    }

    /** Whether the offers are due for a refresh. Never, as the service is off. */
    public static boolean shouldUpdate(Context context) {
        return false;
    }

    public static void startUpdate(Context context, String userAgent) {
    }

    /** Refreshes the offers after an app change. */
    public static void refresh(Context context) {
    }

    /** The offers as JSON text; "" when there are none. */
    public static String getOfferJson(Context context) {
        return "";
    }

    /** The offers. There are none. */
    public static ArrayList<AdItem> loadOffers(Context context) throws JSONException {
        return new ArrayList<AdItem>();
    }

    /** Opens a link in the app that handles it. Nothing happens for an empty link or no handler. */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static void openOfferUrl(Context context, String url) {
        openUrl(context, url);
    }

    public static void openDirectUrl(Context context, String url) {
        openUrl(context, url);
    }

    /** The offer link with the service's tracking for a placement; without tracking, the link itself. */
    public static String buildOfferUrl(Context context, String url, String placement) {
        return url;
    }

    public static String buildDirectOfferUrl(Context context, String url, String placement) {
        return url;
    }

    public static String buildManualOfferUrl(Context context, String url, String placement) {
        return url;
    }

    public static String buildPartnerOfferUrl(Context context, String url, String placement) {
        return url;
    }

    public static String appendYpParams(Context context, String url, String placement) {
        return url;
    }

    public static String appendMpParams(Context context, String url, String placement) {
        return url;
    }

    public static String appendProParams(Context context, String url, String placement) {
        return url;
    }

    /** Who the clicks are credited to; "" as nothing is tracked. */
    public static String getSource(Context context) {
        return "";
    }

    public static String getTrackingId(Context context) {
        return "";
    }

    public static String getClientInfo(Context context) {
        return "";
    }

    /** Reports a click. Nothing is recorded. */
    public static void logClick(Context context, String id, String placement, String offerId, String trackInfo, String kind) {
    }

    public static void logAdClick(Context context, String id, String placement, String title, String source, String kind) {
    }

    public static void reportDirectClick(Context context, String id, String placement, String title, String source, String kind) {
    }

    /** Reports an ad shown. Nothing is recorded. */
    public static void reportAdShow(Context context, String id, String placement, String title, String source) {
    }
}
