/*
 * Toggles the launcher's toggle view: when visible is true it hides the view and closes it with
 * animation, otherwise it opens it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class ToggleViewRunnable implements Runnable {
  final boolean visible;
  final Launcher launcher;
  final Runnable endAction;

  ToggleViewRunnable(final Launcher launcher, final boolean visible) {
    this.launcher = launcher;
    this.visible = visible;
    // This constructor always leaves endAction null, so closeToggleView gets no end action.
    this.endAction = null;
  }

  public final void run() {
    if (this.visible) {
      this.launcher.toggleView.setVisibility(View.GONE);
      this.launcher.closeToggleView(true, this.endAction);
    } else {
      this.launcher.openToggleView();
    }
  }
}
