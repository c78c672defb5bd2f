/*
 * The app's side of the Facebook ads of the "lucky shuffle" screen. Ad services are not rebuilt:
 * the Facebook SDK stand-in (com.facebook.ads) fills no ad, so getAd() stays null and the screen
 * falls back to its other ad sources.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Keeps the loaded batch of Facebook ads for ShuffleActivity.
 */
public class ShuffleAdManager {
    private static ShuffleAdManager instance;

    /** The loaded batch; null while none is loaded. */
    private NativeAdsManager ad;

    public static synchronized ShuffleAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShuffleAdManager();
        }
        return instance;
    }

    /** The loaded batch, or null. */
    public NativeAdsManager getAd() {
        return ad;
    }
}
