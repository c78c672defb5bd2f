/*
 * Stand-in for the app maker's offer launcher (com.charging.util.OfferLauncher). Ad services are
 * not rebuilt: it records nothing and opens the offer's link.
 */
package com.charging.util;

import android.app.Activity;

import com.charging.model.MobiOfferService;

/**
 * Opens an offer from a screen.
 */
public class OfferLauncher {

    /** Opens the offer's link. */
    public static void launch(Activity activity, String url, String launchType, String trackInfo, String source, String offerId, String placement) {
        MobiOfferService.openUrl(activity, url);
    }
}
