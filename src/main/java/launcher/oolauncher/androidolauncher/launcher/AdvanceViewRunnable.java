/*
 * Steps one widget's auto-advancing child view forward once when run; the view must implement
 * Advanceable, which LauncherMessageHandler checks before posting it.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;
import android.widget.Advanceable;

final class AdvanceViewRunnable implements Runnable {
    final LauncherMessageHandler handler;
    final View view;

    AdvanceViewRunnable(LauncherMessageHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public final void run() {
        ((Advanceable) view).advance();
    }
}
