/*
 * Stand-in for the app maker's booster Facebook ad loader (com.charging.ads.BoosterAdLoader), a wrapper around the Facebook
 * ad SDK. Ad services are not rebuilt: this stand-in fills no ad.
 */
package com.charging.ads;

/**
 * Loads the booster's Facebook ads for one placement. Nothing is loaded.
 */
public class BoosterAdLoader {

    public static void setPlacementId(String placementId) {
    }
}
