/*
 * Handles a click by posting a DelayedClickRunnable on the window's decor view handler, so the
 * launcher's onDelayedClick runs CLICK_DELAY milliseconds after the click.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.view.View;

final class DelayedClickListener implements View.OnClickListener {
    final Launcher launcher;

    DelayedClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        DelayedClickRunnable delayedClickRunnable = new DelayedClickRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(delayedClickRunnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(delayedClickRunnable, Launcher.CLICK_DELAY);
    }
}
