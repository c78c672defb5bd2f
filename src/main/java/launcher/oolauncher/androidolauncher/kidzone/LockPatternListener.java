/*
 * Pattern callbacks for KidzoneLockView: each completed pattern is turned into a string and
 * matched against the view's saved pattern.
 */
package launcher.oolauncher.androidolauncher.kidzone;

import java.util.List;

import launcher.oolauncher.androidolauncher.launcher.locker.ChooseLockPattern;
import launcher.oolauncher.androidolauncher.launcher.locker.DisplayMode;
import launcher.oolauncher.androidolauncher.launcher.locker.PatternListener;

final class LockPatternListener implements PatternListener {
    final KidzoneLockView view;

    private LockPatternListener(KidzoneLockView view) {
        this.view = view;
    }

    /**
     * The byte parameter only selects this package-visible constructor, and its value is ignored.
     */
    LockPatternListener(KidzoneLockView view, byte unused) {
        this(view);
    }

    @Override
    public final void onPatternStarted() {
        // Cancels any pending ClearPatternRunnable so that a new attempt is not wiped while it is
        // being drawn.
        this.view.lockPattern.removeCallbacks(this.view.clearPatternTask);
    }

    @Override
    public final void onPatternCancelled() {
    }

    @Override
    public final void onPatternDetected(List pattern) {
        if (ChooseLockPattern.patternToString(pattern).equals(this.view.savedPattern)) {
            // The lock is reset before the listener is notified, so input is re-enabled and the
            // pattern cleared whatever the listener does next.
            this.view.resetLock();
            this.view.unlockListener.onUnlocked();
        } else {
            // The wrong pattern stays shown in Wrong mode; nothing in this method schedules
            // clearing it.
            this.view.lockPattern.setDisplayMode(DisplayMode.Wrong);
            this.view.unlockListener.onWrongPassword();
        }

    }
}
