/*
 * When the sidebar closes, cancels the activity's pending runnable on the sidebar handler and
 * tells a SidebarMenuController fragment that the sidebar has closed.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

import launcher.oolauncher.androidolauncher.stats.EventLogger;
import launcher.oolauncher.androidolauncher.slidingmenu.lib.OnClosedListener;

final class SidebarCloseListener implements
        OnClosedListener {

  final BaseActivity activity;

  SidebarCloseListener(final BaseActivity activity){
    this.activity = activity;
  }

  @Override
  public final void onClosed() {
    // Removing it first keeps that runnable from firing after the close.
    this.activity.getSidebarHandler()
        .removeCallbacks(this.activity.runnable);
    if (this.activity.menuFragment != null
        && this.activity.menuFragment instanceof SidebarMenuController) {

      // Logging failures are swallowed, so onSidebarClosed still runs.
      try {
        EventLogger.logEvent(this.activity.getApplicationContext(),
          "Sidebar_launcher",
          "close");
      } catch (Exception e) {
      }

      ((SidebarMenuController) this.activity.menuFragment).onSidebarClosed();

    }
  }
}
