/*
 * Stand-in for the app maker's install-time offer service (com.charging.model.NatureAdService).
 * Ad services are not rebuilt: it fills no ad.
 */
package com.charging.model;

import android.content.Context;

/**
 * Shows an offer after an app is installed.
 */
public class NatureAdService {

    public static void startNatureAd(Context context, String packageName, String placement, String directPlacement) {
    }
}
