/*
 * Posted by DelayedClickListener; when the delay ends it calls onDelayedClick on the launcher held
 * by that listener.
 */
package launcher.oolauncher.androidolauncher.launcher;

final class DelayedClickRunnable implements Runnable {
    final DelayedClickListener clickListener;

    DelayedClickRunnable(DelayedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.launcher.onDelayedClick();
    }
}
