/*
 * Stand-in for the app maker's charging-screen switch (com.charging.model.ChargingChecker). The
 * charging screen is not rebuilt; the user's choice is still kept, so the setting shows it.
 */
package com.charging.model;

import android.content.Context;

/**
 * Keeps whether the user wants the charging screen.
 */
public class ChargingChecker {
    private static final String PREFS = "charging_checker";
    private static final String KEY_ENABLED = "charging_screen_enabled";

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** The choice last set; off until set. */
    public static boolean isChargingScreenEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false);
    }
}
