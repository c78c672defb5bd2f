/*
 * Posted by DelayedCloseClickListener; when the delay ends it calls performDelayedClose on the
 * launcher held by that listener.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DelayedCloseRunnable implements Runnable {
    final DelayedCloseClickListener clickListener;

    DelayedCloseRunnable(DelayedCloseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.launcher.performDelayedClose();
    }
}
