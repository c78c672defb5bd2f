/*
 * Keeps the AdAppRecommendActivity tab strip and its currentTab field in step with the ViewPager.
 * When a page is selected, the tab highlight and the stored index both move to that page; scroll
 * events are ignored.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.support.v4.view.ViewPager;

final class AdAppPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdAppRecommendActivity activity;

    AdAppPageChangeListener(AdAppRecommendActivity adAppRecommendActivity) {
        this.activity = adAppRecommendActivity;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        this.activity.themeTab.setSelectedIndex(position);
        this.activity.currentTab = position;
    }
}
