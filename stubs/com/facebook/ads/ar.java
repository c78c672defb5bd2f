/*
 * Stand-in for the Facebook Audience Network SDK as the shipped app's obfuscation named it
 * (com.facebook.ads.ar = NativeAdsManager.Listener). An ad service is not rebuilt: this stand-in fills no ad.
 */
package com.facebook.ads;

/**
 * Outcome of loading a batch of native ads.
 */
public interface ar {
    /** The batch is loaded. */
    void a();

    /** The batch could not be loaded. */
    void a(h error);
}
