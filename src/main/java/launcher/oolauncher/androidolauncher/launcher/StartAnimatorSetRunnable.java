/*
 * Starts the launcher's current animator set, but only if it is still the set captured at
 * construction and is not null.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;

final class StartAnimatorSetRunnable implements Runnable {
    final Launcher launcher;
    final AnimatorSet animatorSet;

    StartAnimatorSetRunnable(final Launcher launcher, final AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
    }

    public final void run() {
        // A replaced or cleared set makes the run do nothing.
        if (this.launcher.currentAnimatorSet == this.animatorSet && this.launcher.currentAnimatorSet != null) {
            this.launcher.currentAnimatorSet.start();
        }
    }
}
