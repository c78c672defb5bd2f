/*
 * Stand-in for the app maker's boost ad module (com.charging.model.BoostManager). Ad services are
 * not rebuilt: it fills no ad.
 */
package com.charging.model;

import android.content.Context;

/**
 * Shows ads after a memory boost.
 */
public class BoostManager {
    private static BoostManager instance;

    public static synchronized BoostManager getInstance(Context context) {
        if (instance == null) {
            instance = new BoostManager();
        }
        return instance;
    }

    /** Starts the boost ads for the given placements. */
    public void start(String boostId, String appKey, String placementId) {
    }
}
