/*
 * Stand-in for the app maker's charging-screen Facebook ad loader (com.lib.facebookad.FacebookAdLoader), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.lib.facebookad;

import android.content.Context;

/**
 * Loads the charging screen's Facebook ads for one placement. Nothing is loaded.
 */
public class FacebookAdLoader {

    public static void init(Context context) {
    }

    public static void setPlacementId(String placementId) {
    }
}
