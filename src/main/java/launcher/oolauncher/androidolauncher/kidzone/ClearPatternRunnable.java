/*
 * Clears the lock view's drawn pattern; LockPatternListener cancels this task when a new pattern
 * starts.
 */
package launcher.oolauncher.androidolauncher.kidzone;

final class ClearPatternRunnable implements Runnable {
    final KidzoneLockView view;

    ClearPatternRunnable(KidzoneLockView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.lockPattern.clearPattern();
    }
}
