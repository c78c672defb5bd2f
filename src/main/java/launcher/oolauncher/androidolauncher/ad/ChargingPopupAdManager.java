/*
 * The app's side of the Facebook ad in the popup shown when the phone is unplugged from the charger. Ad services are not rebuilt:
 * the Facebook SDK stand-in (com.facebook.ads) fills no ad, so getAd() stays null and the popup
 * falls back to its other ad sources.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;

import com.facebook.ads.NativeAdsManager;

/**
 * Keeps the loaded batch of Facebook ads for the popup shown when the phone is unplugged from the charger.
 */
public class ChargingPopupAdManager {
    private static ChargingPopupAdManager instance;

    /** The loaded batch; null while none is loaded. */
    private NativeAdsManager ad;

    public static synchronized ChargingPopupAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargingPopupAdManager();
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
