/*
 * Handles a click by posting a DelayedCloseRunnable on the window's decor view handler, so the
 * launcher's performDelayedClose runs CLICK_DELAY milliseconds after the click instead of at once.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class DelayedCloseClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedCloseClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        DelayedCloseRunnable delayedCloseRunnable = new DelayedCloseRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedCloseRunnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedCloseRunnable, Launcher.CLICK_DELAY);
    }
}
