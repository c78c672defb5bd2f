/*
 * Handles a click by posting a DelayedActionRunnable on the window's decor view handler, so the
 * launcher's performDelayedAction runs CLICK_DELAY milliseconds after the click instead of at
 * once.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class DelayedActionClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedActionClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        DelayedActionRunnable delayedActionRunnable = new DelayedActionRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedActionRunnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedActionRunnable, Launcher.CLICK_DELAY);
    }
}
