/*
 * Stand-in for the app maker's offer click handler (com.charging.util.OfferClickHandler). Ad
 * services are not rebuilt: it records nothing and opens the offer's link.
 */
package com.charging.util;

import android.content.Context;

import com.charging.model.MobiOfferService;

/**
 * Handles a click on an offer.
 */
public class OfferClickHandler {

    /** Opens the offer's link. */
    public static void handleClick(Context context, String url, String id, String source, String trackingId, String title, String placement) {
        MobiOfferService.openUrl(context, url);
    }
}
