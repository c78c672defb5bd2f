/*
 * When the sliding menu opens, logs an open event and refreshes the sidebar's containers, but only
 * if the activity's menu fragment is a SidebarMenuController.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import launcher.oolauncher.androidolauncher.slidingmenu.lib.OnOpenedListener;
import launcher.oolauncher.androidolauncher.stats.EventLogger;

/**
 * The in-launcher sidebar has opened: logged, and its containers refresh.
 */
final class MenuOpenListener implements OnOpenedListener {

    final BaseActivity activity;

    MenuOpenListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        // The instanceof test is also false for a null fragment, so no event is logged and nothing
        // is refreshed.
        if (this.activity.menuFragment instanceof SidebarMenuController) {
            EventLogger.logEvent(this.activity.getApplicationContext(), "Sidebar_launcher", "open");
            ((SidebarMenuController) this.activity.menuFragment).controller.refreshContainers();
        }
    }
}
