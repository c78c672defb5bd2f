/*
 * Stand-in for the app maker's charging-screen manager (com.charging.core.ChargingManager, also
 * imported as com.charging.manager.ChargingManager). It is the maker's ad-carrying charging screen
 * and is not rebuilt: no charging screen is shown.
 */
package com.charging.core;

import android.content.Context;

/**
 * Runs the charging screen that appears while the phone charges.
 */
public class ChargingManager {
    private static ChargingManager instance;

    public static synchronized ChargingManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    /** Sets who hears of the screen's preloads. None happen, so it is never called. */
    public void setCallback(Object callback) {
    }

    /** Turns the charging screen on. */
    public void start() {
    }

    /** Turns the charging screen off. */
    public void stop() {
    }

    public void release() {
    }

    /** Told when a browser is about to open. */
    public void onBrowserStart() {
    }
}
