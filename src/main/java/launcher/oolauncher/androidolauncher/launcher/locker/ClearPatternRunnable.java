/*
 * Clears the drawn pattern on the setup screen when ChooseLockPattern's delayed clear fires.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

final class ClearPatternRunnable implements Runnable {

    final ChooseLockPattern activity;

    ClearPatternRunnable(ChooseLockPattern choiceLockPattern) {
        this.activity = choiceLockPattern;
    }

    @Override
    public final void run() {
        activity.lockPatternView.clearPattern();
    }
}
