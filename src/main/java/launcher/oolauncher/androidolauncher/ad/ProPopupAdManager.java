/*
 * The app's side of the Facebook ad in the promotion popup. Ad services are not rebuilt:
 * the Facebook SDK stand-in (com.facebook.ads) fills no ad, so getAd() stays null and the popup
 * falls back to its other ad sources.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Keeps the loaded batch of Facebook ads for the promotion popup.
 */
public class ProPopupAdManager {
    private static ProPopupAdManager instance;

    /** The loaded batch; null while none is loaded. */
    private NativeAdsManager ad;

    public static synchronized ProPopupAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProPopupAdManager();
        }
        return instance;
    }

    /** The loaded batch, or null. */
    public NativeAdsManager getAd() {
        return ad;
    }

    /** Drops the shown batch once it was clicked, so the next popup waits for a fresh one. */
    public void reloadAd() {
        ad = null;
    }
}
