/*
 * Chains animations for a PulseAnimationRunnable. When the animator this listener is attached to
 * ends, the AnimatorSet given at construction is started. With a null set nothing further is
 * started.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class StartAnimatorOnEndListener extends AnimatorListenerAdapter {
    final PulseAnimationRunnable owner;
    final AnimatorSet animatorSet;

    StartAnimatorOnEndListener(final PulseAnimationRunnable pulseAnimationRunnable, final AnimatorSet candidate) {
        super();
        this.owner = pulseAnimationRunnable;
        this.animatorSet = candidate;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // A null set is allowed and only skips the start, so the chain stops after the current
        // animator.
        if (this.animatorSet != null) {
            this.animatorSet.start();
        }
        // The adapter's own onAnimationEnd runs after the next set has already been started.
        super.onAnimationEnd(animator);
    }
}
