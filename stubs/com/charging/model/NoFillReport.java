/*
 * Part of the stand-in for the app maker's ad loader (com.charging.model.AdLoader), which fills no
 * ad.
 */
package com.charging.model;

import com.batmobi.AdError;
import com.batmobi.IAdListener;

/**
 * Tells a listener that its ad request ended without an ad.
 */
final class NoFillReport implements Runnable {
    private final IAdListener listener;

    NoFillReport(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAdError(new AdError("no fill"));
    }
}
