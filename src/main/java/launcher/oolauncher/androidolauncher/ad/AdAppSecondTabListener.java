/*
 * Click listener that switches AdAppRecommendActivity to tab index 1, the page that
 * AdAppPagerAdapter fills with gamesFragment.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;

final class AdAppSecondTabListener implements View.OnClickListener {
    final AdAppRecommendActivity activity;

    AdAppSecondTabListener(AdAppRecommendActivity adAppRecommendActivity) {
        this.activity = adAppRecommendActivity;
    }

    public final void onClick(View v) {
        this.activity.selectTab(1);
    }
}
