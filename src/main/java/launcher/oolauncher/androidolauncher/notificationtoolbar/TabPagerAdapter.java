/*
 * Serves pager pages that already exist inside the ViewPager, found by the ids addTab recorded,
 * instead of creating views.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class TabPagerAdapter extends PagerAdapter {

    final NotificationToolbarTabs tabs;

    TabPagerAdapter(NotificationToolbarTabs tabs) {
        super();
        this.tabs = tabs;
    }

    public final int getCount() {
        return tabs.tabPageIds.size();
    }

    /**
     * Returns the page view itself, which is why isViewFromObject can compare by identity.
     */
    public final Object instantiateItem(ViewGroup container, int position) {
        return tabs.viewPager.findViewById((Integer) tabs.tabPageIds.get(position));
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty because instantiateItem adds no views, so there is nothing to remove.
     */
    public final void destroyItem(ViewGroup container, int position, Object object) {
    }
}
