/*
 * Hides the sidebar menu when run. menuFragment must be a SidebarMenuController at that moment, or
 * the cast throws.
 */
package launcher.oolauncher.androidolauncher.slidingmenu;

final class SidebarHideRunnable implements Runnable {

  final BaseActivity activity;

  SidebarHideRunnable(final BaseActivity activity){
    this.activity = activity;
  }

  @Override
  public final void run() {
    ((SidebarMenuController) this.activity.menuFragment).hide();
  }
}
