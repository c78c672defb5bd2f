/*
 * The app's side of the Facebook ad shown with the recent apps. Ad services are not rebuilt: the
 * Facebook SDK stand-in (com.facebook.ads) loads nothing, so no recent-apps ad is shown.
 */
package launcher.oolauncher.androidolauncher.ad;

/**
 * Holds the Facebook placement of the recent-apps ad, which the remote version config sets.
 */
public class RecentAdManager {
    private static String placementId;

    public static void setPid(String pid) {
        placementId = pid;
    }
}
