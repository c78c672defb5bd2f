package launcher.oolauncher.androidolauncher.kidzone;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page of the settings highlights its tab, as a tap on the tab does.
 */
final class SettingPageListener extends ViewPager.SimpleOnPageChangeListener {
    final KidzoneSettingActivity activity;

    SettingPageListener(KidzoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position != this.activity.currentTab) {
            KidzoneSettingActivity.selectTab(this.activity, position, this.activity.currentTab);
        }
    }
}
