/*
 * Closes the menu: the panel and the overlay become gone, the panel's animation is cleared and
 * menuShown goes back to false.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class HideViewRunnable implements Runnable {
  final Launcher launcher;

  HideViewRunnable(final Launcher launcher) {
    this.launcher = launcher;
  }

    @Override
    public final void run() {
    this.launcher.menuPanel.setVisibility(View.GONE);
    this.launcher.menuPanel.clearAnimation();
    this.launcher.menuShown = false;
    this.launcher.menuOverlay.setVisibility(View.GONE);
  }
}
