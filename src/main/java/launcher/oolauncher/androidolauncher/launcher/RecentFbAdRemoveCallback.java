/*
 * Handles an ad action from the recent page. It logs one event, removes the ad view from the
 * launcher's drag layer, then logs a second event with a "click" parameter.
 */
package launcher.oolauncher.androidolauncher.launcher;

import launcher.oolauncher.androidolauncher.ad.AdLoadedListener;
import launcher.oolauncher.androidolauncher.ad.FacebookAdRecommendView;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

final class RecentFbAdRemoveCallback implements AdLoadedListener {
    final FacebookAdRecommendView adView;
    final RecentAdsPage owner;

    RecentFbAdRemoveCallback(RecentAdsPage recentAdsPage, FacebookAdRecommendView facebookAdRecommendView) {
        this.owner = recentAdsPage;
        this.adView = facebookAdRecommendView;
    }

    @Override
    public final void onAdLoaded() {
        EventLogger.logEvent(this.owner.pagedView.launcher, "click_fb_ad_from_recent");
        // Removal sits between the two log calls, so the second event is logged only after the
        // view has been removed.
        this.owner.pagedView.launcher.getDragLayer().removeView(this.adView);
        EventLogger.logEvent(this.owner.pagedView.launcher, "fbad_drawer_recent_action_para", "click");
    }
}
