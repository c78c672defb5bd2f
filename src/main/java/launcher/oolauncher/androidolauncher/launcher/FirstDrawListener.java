/*
 * Acts only on the workspace's first draw: it schedules launcher.firstDrawRunnable 500 ms later
 * and then detaches itself.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;

    FirstDrawListener(Launcher launcher) {
        this.launcher = launcher;
        drawn = false;
    }

    @Override
    public final void onDraw() {
        if (!drawn) {
            drawn = true;
            if (launcher.workspace != null) {
                launcher.workspace.postDelayed(launcher.firstDrawRunnable, 500L);
                // The removal is posted instead of done here because ViewTreeObserver throws if an
                // OnDrawListener is removed during onDraw.
                launcher.workspace.post(new RemoveDrawListenerRunnable(this, this));
            }
        }
    }
}
