/*
 * Posted by DelayedActionClickListener; when the delay ends it calls performDelayedAction on the
 * launcher held by that listener.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DelayedActionRunnable implements Runnable {
    final DelayedActionClickListener clickListener;

    DelayedActionRunnable(DelayedActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.launcher.performDelayedAction();
    }
}
