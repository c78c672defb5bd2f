/*
 * Stand-in for the app maker's charging-screen start-up (com.charging.model.ChargingInitializer).
 * The charging screen is not rebuilt: there is nothing to start.
 */
package com.charging.model;

import android.content.Context;

/**
 * Starts the charging screen's parts.
 */
public class ChargingInitializer {

    public static void init(Context context) {
    }
}
