/*
 * On each page change marks the tab at that position as selected and clears the rest, relying on
 * the tab container's child order matching the page order that addTab builds.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final NotificationToolbarTabs tabs;

    TabPageChangeListener(NotificationToolbarTabs tabs) {
        super();
        this.tabs = tabs;
    }

    public final void onPageSelected(int position) {
        int i = 0;

        for (int count = tabs.tabContainer.getChildCount(); i < count; ++i) {
            tabs.tabContainer.getChildAt(i).setSelected(i == position);
        }
    }
}
