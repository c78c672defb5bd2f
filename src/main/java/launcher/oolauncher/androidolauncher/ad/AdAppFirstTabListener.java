/*
 * Click listener that switches AdAppRecommendActivity to tab index 0, the page that
 * AdAppPagerAdapter fills with appsFragment.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.view.View;

final class AdAppFirstTabListener implements View.OnClickListener {
    final AdAppRecommendActivity activity;

    AdAppFirstTabListener(AdAppRecommendActivity adAppRecommendActivity) {
        this.activity = adAppRecommendActivity;
    }

    public final void onClick(View v) {
        this.activity.selectTab(0);
    }
}
