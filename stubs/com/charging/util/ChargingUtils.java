/*
 * Stand-in for the app maker's charging-screen helpers (com.charging.util.ChargingUtils). The
 * charging screen is not rebuilt: there is nothing to set up.
 */
package com.charging.util;

import android.content.Context;

/**
 * Sets up the charging screen's helpers in each process.
 */
public class ChargingUtils {

    public static void init(Context context) {
    }
}
