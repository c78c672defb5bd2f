/*
 * Forwards one minus each frame's animated value to two views as a transition step, so they run
 * backward compared with AlphaUpdateListener.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class InverseAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Launcher launcher;
    final View view;
    final View otherView;

    InverseAlphaUpdateListener(final Launcher launcher, final View view, final View otherView) {
        this.launcher = launcher;
        this.view = view;
        this.otherView = otherView;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // For example, an animated value of 0.25 gives a step of 0.75, and 1.0 gives 0.
        final float n = 1.0f - (Float) valueAnimator.getAnimatedValue();
        Launcher.dispatchTransitionStep(this.view, n);
        Launcher.dispatchTransitionStep(this.otherView, n);
    }
}
