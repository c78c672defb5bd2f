/*
 * Starts the launcher's current animator set, but only if it is still the set this runnable was
 * created for.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.AnimatorSet;

final class StartAnimatorSetIfCurrentRunnable implements Runnable {
    final AnimatorSet animatorSet;
    final Launcher launcher;

    StartAnimatorSetIfCurrentRunnable(final Launcher launcher, final AnimatorSet animatorSet) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void run() {
        // If the launcher has replaced or cleared currentAnimatorSet, nothing starts, so a late
        // run cannot restart an old animation.
        if (this.launcher.currentAnimatorSet == this.animatorSet && this.launcher.currentAnimatorSet != null) {
            this.launcher.currentAnimatorSet.start();
        }
    }
}
