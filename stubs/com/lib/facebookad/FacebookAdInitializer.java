/*
 * Stand-in for the app maker's Facebook ad start-up (com.lib.facebookad.FacebookAdInitializer), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.lib.facebookad;

import android.content.Context;

/**
 * Starts the Facebook ad SDK. There is none to start.
 */
public class FacebookAdInitializer {

    public static void init(Context context) {
    }
}
