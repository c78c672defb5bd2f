/*
 * Clears the drawn pattern on the unlock screen when run. UnlockListener removes it from the
 * view's queue when a stroke starts.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

final class ResetPatternRunnable implements Runnable {

    final UnlockPatternActivity activity;

    ResetPatternRunnable(UnlockPatternActivity unlockPatternActivity) {
        this.activity = unlockPatternActivity;
    }

    @Override
    public final void run() {
        activity.unlockPattern.clearPattern();
    }
}
