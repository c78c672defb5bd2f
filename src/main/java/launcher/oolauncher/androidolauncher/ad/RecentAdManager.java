/*
 * The app's side of the Facebook ad shown with the recent apps. Ad services are not rebuilt: the
 * Facebook SDK stand-in (com.facebook.ads) loads nothing, so no recent-apps ad is shown.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;

import com.batmobi.IAdListener;
import com.charging.model.AdLoader;

/**
 * Holds the Facebook placement of the recent-apps ad, which the remote version config sets, and
 * requests that ad.
 */
public class RecentAdManager {
    private static String placementId;

    public static void setPid(String pid) {
        placementId = pid;
    }

    /** Requests the recent-apps ad of the placement; the listener gets the result (no fill: onAdError). */
    public static void loadAd(Context context, IAdListener listener) {
        AdLoader.loadAd(context, placementId, listener);
    }
}
