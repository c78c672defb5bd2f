/*
 * Switches the pager to the tapped tab's page, looked up in tabIndexByView; a view not registered
 * by addTab fails when the null result is unboxed.
 */
package launcher.oolauncher.androidolauncher.notificationtoolbar;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

    final NotificationToolbarTabs tabs;

    TabClickListener(NotificationToolbarTabs tabs) {
        super();
        this.tabs = tabs;
    }

    public final void onClick(View view) {
        int index = ((Integer) tabs.tabIndexByView.get(view)).intValue();
        tabs.viewPager.setCurrentItem(index);
    }
}
